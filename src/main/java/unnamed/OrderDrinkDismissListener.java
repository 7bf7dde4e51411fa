/*
 * Dismiss listener that, when the dialog it is attached to closes, passes the captured fragment
 * and that dialog to the static OrderDrinkDetailFragment.openOrderList. It runs on every
 * dismissal, however the dialog was closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

public final class OrderDrinkDismissListener implements DialogInterface.OnDismissListener {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkDismissListener(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static DialogInterface.OnDismissListener create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkDismissListener(orderDrinkDetailFragment);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        OrderDrinkDetailFragment.openOrderList(this.orderDrinkDetailFragment, dialogInterface);
    }
}
