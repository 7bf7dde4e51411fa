/*
 * Binds the new preview fragment to an RxJava Action1. Each value, cast to Long, is sent with the
 * fragment to the static handleLongRefresh.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewLongRefreshAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewLongRefreshAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongRefreshAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongRefreshAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The cast does not widen numbers, so the source must emit Long values. Emitting Integer 1
        // instead of 1L throws ClassCastException.
        OrderDrinkPreviewNewFragment.handleLongRefresh(fragment, (Long) arg0);
    }
}
