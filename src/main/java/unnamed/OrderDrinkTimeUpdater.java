/*
 * Action1 that casts each emitted value to Long and passes it, with the captured fragment, to the
 * static OrderDrinkDetailFragment.showDiscountPrice. The cast does not widen, so an Integer
 * emission fails with ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkTimeUpdater implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkTimeUpdater(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkTimeUpdater(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object value) {
        OrderDrinkDetailFragment.showDiscountPrice(this.orderDrinkDetailFragment, (Long) value);
    }
}
