/*
 * Adapts DetailDrinkFragment.handleFlyToCart to an RxJava Action0. Each call forwards the fragment
 * captured at creation, so the call can be handed to an Observable as a no-argument callback.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action0;

public final class DetailDrinkCancelAction implements Action0 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkCancelAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(DetailDrinkFragment fragment) {
        return new DetailDrinkCancelAction(fragment);
    }

    @Override
    public void call() {
        DetailDrinkFragment.handleFlyToCart(this.fragment);
    }
}
