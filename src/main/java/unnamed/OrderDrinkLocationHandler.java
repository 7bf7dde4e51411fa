/*
 * Action1 that casts each emitted value to the Baidu map LatLng type and passes it, with the
 * fragment captured at creation, to the static OrderDrinkDetailFragment.showDeliveryLocation. An
 * emission of any other type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;
import com.baidu.mapapi.model.LatLng;

import rx.functions.Action1;

public final class OrderDrinkLocationHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkLocationHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkLocationHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object addressLatLng) {
        OrderDrinkDetailFragment
                .showDeliveryLocation(this.orderDrinkDetailFragment, (LatLng) addressLatLng);
    }
}
