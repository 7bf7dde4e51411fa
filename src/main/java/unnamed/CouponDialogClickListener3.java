/*
 * Dialog click listener that captures a helper and its coupon dialog adapter when created, then
 * forwards each click, with the dialog and the clicked index, to the static onCouponItemClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkNewViewHelper;

public final class CouponDialogClickListener3 implements DialogInterface.OnClickListener {
    private final OrderDrinkNewViewHelper helper;
    private final OrderDrinkNewViewHelper.CouponDialogAdapter adapter;

    private CouponDialogClickListener3(OrderDrinkNewViewHelper helper, OrderDrinkNewViewHelper.CouponDialogAdapter adapter) {
        this.helper = helper;
        this.adapter = adapter;
    }

    public static DialogInterface.OnClickListener create(OrderDrinkNewViewHelper helper, OrderDrinkNewViewHelper.CouponDialogAdapter adapter) {
        return new CouponDialogClickListener3(helper, adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The target is static, so the captured helper and adapter are passed explicitly ahead of
        // the dialog and which, which goes through unchanged.
        OrderDrinkNewViewHelper.onCouponItemClick(helper, adapter, dialog, which);
    }
}
