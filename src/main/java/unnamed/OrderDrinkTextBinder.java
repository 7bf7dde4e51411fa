/*
 * Action1 that holds an order number string given at creation. Each emission calls the static
 * copyOrderNo with the fragment, that stored string and the emitted value uncast, so the emitted
 * value does not supply the number.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkTextBinder implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;
    private final String orderNo;

    private OrderDrinkTextBinder(OrderDrinkDetailFragment orderDrinkDetailFragment, String orderNo) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
        this.orderNo = orderNo;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment, String orderNo) {
        return new OrderDrinkTextBinder(orderDrinkDetailFragment, orderNo);
    }

    @Override
    public void call(final Object view) {
        OrderDrinkDetailFragment.copyOrderNo(this.orderDrinkDetailFragment, this.orderNo, view);
    }
}
