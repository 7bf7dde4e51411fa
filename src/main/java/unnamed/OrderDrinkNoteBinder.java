/*
 * Action1 that holds a chatIdNoStatusCode string given at creation. Each emission calls the static
 * openServiceChat with the fragment, that string and the emitted value uncast, so every call uses
 * the same string whatever is emitted.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkNoteBinder implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;
    /**
     * Fixed at creation; to pass a different value, create a new instance.
     */
    private final String chatIdNoStatusCode;

    private OrderDrinkNoteBinder(OrderDrinkDetailFragment orderDrinkDetailFragment, String chatIdNoStatusCode) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
        this.chatIdNoStatusCode = chatIdNoStatusCode;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment, String chatIdNoStatusCode) {
        return new OrderDrinkNoteBinder(orderDrinkDetailFragment, chatIdNoStatusCode);
    }

    @Override
    public void call(final Object view) {
        OrderDrinkDetailFragment
                .openServiceChat(this.orderDrinkDetailFragment, this.chatIdNoStatusCode,
                                 view);
    }
}
