/*
 * Binds a fragment and its CouponDialogAdapter to a dialog click listener. On each click, the
 * fragment, the adapter, the dialog and which are all handed to onCouponSelectedStatic, so the
 * handler can work out which item the which value refers to.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentDialogClickAction implements DialogInterface.OnClickListener {

  private final OrderShopPreviewNewFragment fragment;

  private final OrderShopPreviewNewFragment.CouponDialogAdapter adapter;

  private NewFragmentDialogClickAction(OrderShopPreviewNewFragment fragment,
                                       OrderShopPreviewNewFragment.CouponDialogAdapter adapter) {
    this.fragment = fragment;
    // The adapter is fixed at creation, so a click is always resolved against this adapter, even
    // if the dialog later shows a different one.
    this.adapter = adapter;
  }

  public static DialogInterface.OnClickListener create(OrderShopPreviewNewFragment fragment,
      OrderShopPreviewNewFragment.CouponDialogAdapter adapter) {
    return new NewFragmentDialogClickAction(fragment,adapter);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Android sets which to the clicked list position or a button constant, and it is forwarded
    // unchanged.
    OrderShopPreviewNewFragment.onCouponSelectedStatic(fragment,adapter,dialog,which);
  }
}
