/*
 * Action1 that casts each emitted value to FirstOrderInfo and hands it, with the fragment captured
 * at creation, to the static OrderDrinkDetailFragment.showFirstOrderPrice. Values of any other
 * type throw ClassCastException at the cast, while null is passed on as is.
 */
package unnamed;

import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkFirstOrderHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkFirstOrderHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkFirstOrderHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object firstOrderInfo) {
        OrderDrinkDetailFragment
                .showFirstOrderPrice(this.orderDrinkDetailFragment, (FirstOrderInfo) firstOrderInfo);
    }
}
