/*
 * Action1 that holds a pay type list given at creation. Each emission calls the static
 * openPaymentSelection with the fragment, that same list and the emitted value uncast, so the
 * emitted value never replaces the list.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderDrinkItemsBinder implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;
    /**
     * Raw List captured once by create and reused on every call.
     */
    private final List payTypeList;

    private OrderDrinkItemsBinder(OrderDrinkDetailFragment orderDrinkDetailFragment, List payTypeList) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
        this.payTypeList = payTypeList;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment, List payTypeList) {
        return new OrderDrinkItemsBinder(orderDrinkDetailFragment, payTypeList);
    }

    @Override
    public void call(final Object unit) {
        OrderDrinkDetailFragment
                .openPaymentSelection(this.orderDrinkDetailFragment, this.payTypeList, unit);
    }
}
