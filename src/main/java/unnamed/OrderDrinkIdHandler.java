/*
 * Action1 that casts each emitted value to Long and passes it, with the captured fragment, to the
 * static OrderDrinkDetailFragment.showExpireTime. The cast does not widen, so an Integer emission
 * throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkIdHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkIdHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkIdHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object expireTime) {
        OrderDrinkDetailFragment.showExpireTime(this.orderDrinkDetailFragment, (Long) expireTime);
    }
}
