/*
 * Action1 that casts each emitted value to CreateOrderInfo and passes it, with the captured
 * fragment, to the static OrderDrinkDetailFragment.startWalletPay. So every emission of the source
 * it is subscribed to triggers one startWalletPay call.
 */
package unnamed;

import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkCreateOrderHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkCreateOrderHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkCreateOrderHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object createOrderInfo) {
        OrderDrinkDetailFragment
                .startWalletPay(this.orderDrinkDetailFragment, (CreateOrderInfo) createOrderInfo);
    }
}
