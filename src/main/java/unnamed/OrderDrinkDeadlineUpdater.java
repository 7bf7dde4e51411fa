/*
 * Action1 that casts each emitted value to Long and hands it, with the fragment captured by
 * create, to the static OrderDrinkDetailFragment.showPayAmount. Any non-Long value, such as an
 * Integer, fails the cast with ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkDeadlineUpdater implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkDeadlineUpdater(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkDeadlineUpdater(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object value) {
        OrderDrinkDetailFragment.showPayAmount(this.orderDrinkDetailFragment, (Long) value);
    }
}
