/*
 * Action1 that pairs the drink order fragment with a ServiceViewHolder from
 * BaseOrderDetailFragment, both fixed at creation. Each emission is cast to String and passed,
 * with the fragment and holder, to the static OrderDrinkDetailFragment.bindServiceClick.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;
import com.b2c1919.app.ui.order.detail.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderServiceInfoConsumer implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;
    /**
     * Same holder on every call, so each emitted string goes to bindServiceClick together with
     * these views.
     */
    private final BaseOrderDetailFragment.ServiceViewHolder serviceViewHolder;

    private OrderServiceInfoConsumer(OrderDrinkDetailFragment orderDrinkDetailFragment, BaseOrderDetailFragment.ServiceViewHolder
            serviceViewHolder) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
        this.serviceViewHolder = serviceViewHolder;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment,
                                 BaseOrderDetailFragment.ServiceViewHolder serviceViewHolder) {
        return new OrderServiceInfoConsumer(orderDrinkDetailFragment, serviceViewHolder);
    }

    /**
     * A null emission passes the cast and reaches bindServiceClick as null, while a non-String
     * emission throws ClassCastException.
     */
    @Override
    public void call(final Object string) {
        OrderDrinkDetailFragment
                .bindServiceClick(this.orderDrinkDetailFragment,
                                  this.serviceViewHolder,
                                  (String) string);
    }
}
