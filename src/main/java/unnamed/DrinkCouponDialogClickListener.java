/*
 * Turns a button press in a coupon dialog into a call to OrderDrinkViewHelper.onCouponItemClick,
 * carrying the helper and the dialog's CouponDialogAdapter captured at creation.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkViewHelper;

public final class DrinkCouponDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderDrinkViewHelper helper;
    /**
     * The adapter behind the dialog's list, kept so the static handler can look up the entry that
     * matches the which index.
     */
    private final OrderDrinkViewHelper.CouponDialogAdapter adapter;
    private DrinkCouponDialogClickListener(OrderDrinkViewHelper helper, OrderDrinkViewHelper.CouponDialogAdapter adapter) {
        this.helper = helper;
        this.adapter = adapter;
    }
    /**
     * Each call returns a new listener tied to one helper and adapter pair.
     */
    public static DialogInterface.OnClickListener create(OrderDrinkViewHelper helper, OrderDrinkViewHelper.CouponDialogAdapter adapter) {
        return new DrinkCouponDialogClickListener(helper, adapter);
    }
    private static DialogInterface.OnClickListener createCopy(OrderDrinkViewHelper helper, OrderDrinkViewHelper.CouponDialogAdapter adapter) {
        return new DrinkCouponDialogClickListener(helper, adapter);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dialog and which are passed through unchanged after the two captured references; for a
        // list dialog, which is the tapped row's position.
        OrderDrinkViewHelper.onCouponItemClick(helper, adapter, dialog, which);
    }
}
