/*
 * Serves as a stateless dialog click listener that forwards the dialog and which to the static
 * cancelDialog method, without reference to any fragment instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentCancelClickListener implements DialogInterface.OnClickListener {

  /**
   * Because the listener holds no state, get always returns this one shared instance, and the
   * private constructor prevents creating another.
   */
  private static final NewFragmentCancelClickListener INSTANCE =
      new NewFragmentCancelClickListener();

  private NewFragmentCancelClickListener() {
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    OrderShopPreviewNewFragment.cancelDialog(dialog,which);
  }
}
