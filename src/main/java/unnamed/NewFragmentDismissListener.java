/*
 * Binds an OrderShopPreviewNewFragment to a dialog dismiss listener that forwards the dismissed
 * dialog to closeDialogAndExitStatic along with the fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentDismissListener implements DialogInterface.OnDismissListener {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentDismissListener(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnDismissListener create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentDismissListener(fragment);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // This runs on every dismissal, however the dialog was closed, because Android calls onDismiss
    // in each case.
    OrderShopPreviewNewFragment.closeDialogAndExitStatic(fragment,dialog);
  }
}
