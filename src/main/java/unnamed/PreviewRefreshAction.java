/*
 * Argument-free Rx action bound to one preview fragment. Each time it is invoked it calls the
 * static bindListeners for that fragment, so it repeats on every invocation.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action0;

public final class PreviewRefreshAction implements Action0 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewRefreshAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewRefreshAction(fragment);
    }

    @Override
    public void call() {
        OrderDrinkPreviewFragment.bindListeners(fragment);
    }
}
