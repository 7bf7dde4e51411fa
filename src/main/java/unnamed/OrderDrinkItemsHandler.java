/*
 * Action1 that casts each emitted value to a raw List and forwards it, with the captured fragment,
 * to the static OrderDrinkDetailFragment.drawRoute. A non-List emission throws ClassCastException;
 * an empty list is passed on unchanged.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderDrinkItemsHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkItemsHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkItemsHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object data) {
        OrderDrinkDetailFragment.drawRoute(this.orderDrinkDetailFragment, (List) data);
    }
}
