/*
 * Action1 that casts each emitted value to Long and forwards it to the static
 * OrderDrinkDetailFragment.showShippingFee with the captured fragment. The cast does not widen, so
 * an emitted Integer 5 would throw ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkCountHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkCountHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkCountHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object deliveryFee) {
        OrderDrinkDetailFragment.showShippingFee(this.orderDrinkDetailFragment, (Long) deliveryFee);
    }
}
