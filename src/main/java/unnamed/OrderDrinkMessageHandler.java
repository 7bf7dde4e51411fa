/*
 * Action1 that casts each emitted value to String and passes it, with the fragment captured by
 * create, to the static OrderDrinkDetailFragment.setDeliveryNote. A null emission arrives there as
 * a null String.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkMessageHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkMessageHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkMessageHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(Object deliveryNote) {
        OrderDrinkDetailFragment.setDeliveryNote(this.orderDrinkDetailFragment, (String) deliveryNote);
    }
}
