/*
 * Action1 that casts each emitted value to String and forwards it to the static
 * OrderDrinkDetailFragment.showOrderNo with the fragment held since creation. A non-String
 * emission throws ClassCastException at the cast.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkStringHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkStringHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkStringHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object orderNo) {
        OrderDrinkDetailFragment.showOrderNo(this.orderDrinkDetailFragment, (String) orderNo);
    }
}
