/*
 * Action1 that casts each emitted value to AddressInfo and passes it, with the fragment captured
 * at creation, to the static OrderDrinkDetailFragment.showAddress. A value of another type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkAddressHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkAddressHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkAddressHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object addressInfo) {
        OrderDrinkDetailFragment.showAddress(this.orderDrinkDetailFragment, (AddressInfo) addressInfo);
    }
}
