/*
 * Action1 that casts each emitted value to Long and forwards it to the static
 * OrderDrinkDetailFragment.showOrderTime with the captured fragment. Boxed types are not
 * converted, so emitting an Integer throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkLongUpdater implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkLongUpdater(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkLongUpdater(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object createTime) {
        OrderDrinkDetailFragment.showOrderTime(this.orderDrinkDetailFragment, (Long) createTime);
    }
}
