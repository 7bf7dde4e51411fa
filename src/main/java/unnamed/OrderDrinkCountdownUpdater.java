/*
 * Action1 that forwards each emitted value, cast to Long, to the static
 * OrderDrinkDetailFragment.showTotalPrice along with the fragment held since creation. A null
 * emission reaches showTotalPrice as null, since casting null succeeds.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkCountdownUpdater implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkCountdownUpdater(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkCountdownUpdater(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object value) {
        OrderDrinkDetailFragment.showTotalPrice(this.orderDrinkDetailFragment, (Long) value);
    }
}
