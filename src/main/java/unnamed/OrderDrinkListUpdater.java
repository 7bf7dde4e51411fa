/*
 * Action1 that casts each emitted value to a raw List and passes it, with the captured fragment,
 * to the static OrderDrinkDetailFragment.renderProducts. A non-List emission fails the cast with
 * ClassCastException, and null passes through to renderProducts.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderDrinkListUpdater implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkListUpdater(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkListUpdater(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object orderProductVoList) {
        OrderDrinkDetailFragment
                .renderProducts(this.orderDrinkDetailFragment, (List) orderProductVoList);
    }
}
