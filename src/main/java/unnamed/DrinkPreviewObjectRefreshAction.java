/*
 * Adapts the preview fragment to an RxJava Action1 that hands each emitted value unchanged to the
 * static handleObjectRefresh method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class DrinkPreviewObjectRefreshAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewObjectRefreshAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewObjectRefreshAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewObjectRefreshAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Because nothing is cast, this action never throws ClassCastException, whatever the
        // stream emits. Null is passed along as well.
        OrderDrinkPreviewFragment.handleObjectRefresh(fragment, arg0);
    }
}
