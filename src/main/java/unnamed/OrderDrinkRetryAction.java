package unnamed;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

import rx.functions.Action0;

/**
 * Takes no emitted value; every invocation hides the progress of the fragment captured at
 * creation.
 */
public final class OrderDrinkRetryAction implements Action0 {

    private final OrderDrinkDetailFragment orderDrinkDetailFragment;

    private OrderDrinkRetryAction(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        this.orderDrinkDetailFragment = orderDrinkDetailFragment;
    }

    public static Action0 create(OrderDrinkDetailFragment orderDrinkDetailFragment) {
        return new OrderDrinkRetryAction(orderDrinkDetailFragment);
    }

    @Override
    public void call() {
        this.orderDrinkDetailFragment.setProgressVisible(false);
    }
}
