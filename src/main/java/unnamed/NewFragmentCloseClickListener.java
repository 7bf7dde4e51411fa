/*
 * Acts as a stateless dialog click listener that passes the dialog and which straight to the
 * static closeDialog method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentCloseClickListener implements DialogInterface.OnClickListener {

  /**
   * Because no fragment is captured, a single shared instance serves every caller through get.
   */
  private static final NewFragmentCloseClickListener INSTANCE =
      new NewFragmentCloseClickListener();

  private NewFragmentCloseClickListener() {
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    OrderShopPreviewNewFragment.closeDialog(dialog,which);
  }
}
