/*
 * Binds an OrderShopPreviewNewFragment to a dismiss listener whose onDismiss passes the fragment
 * and dialog to goToOrderListStatic.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentDismissListener2 implements DialogInterface.OnDismissListener {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentDismissListener2(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnDismissListener create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentDismissListener2(fragment);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // Android calls onDismiss on every dismissal, so this forwarding happens no matter which path
    // closed the dialog.
    OrderShopPreviewNewFragment.goToOrderListStatic(fragment,dialog);
  }
}
