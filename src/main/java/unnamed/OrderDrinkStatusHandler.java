/*
 * Action1 that casts each emitted value to Integer and passes it, with the captured fragment, to
 * the static OrderDrinkDetailFragment.applyDeliveryTime. The parameter is named
 * orderStatusTimeList, but the code casts it to Integer, not List.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkStatusHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkStatusHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkStatusHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(Object orderStatusTimeList) {
        OrderDrinkDetailFragment.applyDeliveryTime(this.orderDrinkDetailFragment, (Integer) orderStatusTimeList);
    }
}
