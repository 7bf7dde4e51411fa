/*
 * Adapts DetailDrinkFragment.refreshAndNotify to an RxJava Action0. Every call reuses the fragment
 * captured by create, so the refresh can run as a no-argument callback.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action0;

public final class DetailDrinkRefreshAction implements Action0 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkRefreshAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(DetailDrinkFragment fragment) {
        return new DetailDrinkRefreshAction(fragment);
    }

    @Override
    public void call() {
        DetailDrinkFragment.refreshAndNotify(this.fragment);
    }
}
