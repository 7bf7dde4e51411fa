/*
 * Action1 that casts each emitted value to a raw List and hands it to the static
 * OrderDrinkDetailFragment.showPayButton with the fragment held since creation. No element type is
 * checked, because both Action1 and List are used raw.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderDrinkListHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkListHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkListHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object payButtonList) {
        OrderDrinkDetailFragment.showPayButton(this.orderDrinkDetailFragment, (List) payButtonList);
    }
}
