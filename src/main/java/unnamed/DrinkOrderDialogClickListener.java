/*
 * Turns a button press in a dialog into a call to OrderDrinkViewHelper.onDeliveryItemClick, with
 * the helper captured when create was called.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkViewHelper;

public final class DrinkOrderDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderDrinkViewHelper helper;
    private DrinkOrderDialogClickListener(OrderDrinkViewHelper helper) {
        this.helper = helper;
    }
    /**
     * Allocates a new listener per call, each bound to one helper instance.
     */
    public static DialogInterface.OnClickListener create(OrderDrinkViewHelper helper) {
        return new DrinkOrderDialogClickListener(helper);
    }
    private static DialogInterface.OnClickListener createCopy(OrderDrinkViewHelper helper) {
        return new DrinkOrderDialogClickListener(helper);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The helper goes first, then dialog and which unchanged, so choosing an option from the
        // index happens in onDeliveryItemClick.
        OrderDrinkViewHelper.onDeliveryItemClick(helper, dialog, which);
    }
}
