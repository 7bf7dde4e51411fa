/*
 * Serves as a stateless dialog click listener that sends each click's dialog and which to the
 * static confirmDialog method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentConfirmClickListener implements DialogInterface.OnClickListener {

  /**
   * Since the listener holds no state, one instance is created eagerly and get always returns it.
   */
  private static final NewFragmentConfirmClickListener INSTANCE =
      new NewFragmentConfirmClickListener();

  private NewFragmentConfirmClickListener() {
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    OrderShopPreviewNewFragment.confirmDialog(dialog,which);
  }
}
