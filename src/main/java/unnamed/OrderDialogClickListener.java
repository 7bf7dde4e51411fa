/*
 * Dialog click listener that keeps one helper and forwards every click, with the dialog and the
 * clicked index, to the static onDeliveryItemClick. The helper goes first because the target is
 * static.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkNewViewHelper;

public final class OrderDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderDrinkNewViewHelper helper;

    private OrderDialogClickListener(OrderDrinkNewViewHelper helper) {
        this.helper = helper;
    }

    public static DialogInterface.OnClickListener create(OrderDrinkNewViewHelper helper) {
        return new OrderDialogClickListener(helper);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDrinkNewViewHelper.onDeliveryItemClick(helper, dialog, which);
    }
}
