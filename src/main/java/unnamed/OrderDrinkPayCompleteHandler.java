/*
 * Action1 that casts each emitted value to PayCompleteInfo and hands it, with the captured
 * fragment, to the static OrderDrinkDetailFragment.handlePayComplete. So each emission of the
 * subscribed source leads to one handlePayComplete call, and values of another type throw
 * ClassCastException.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action1;

public final class OrderDrinkPayCompleteHandler implements Action1 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkPayCompleteHandler(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action1 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkPayCompleteHandler(orderDrinkDetailFragment);
    }

    @Override
    public void call(final Object payCompleteInfo) {
        OrderDrinkDetailFragment
                .handlePayComplete(
                        this.orderDrinkDetailFragment, (PayCompleteInfo) payCompleteInfo);
    }
}
