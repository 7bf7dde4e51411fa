/*
 * Wraps DetailDrinkFragment.refreshCart for the captured fragment as a Runnable. It can then run
 * wherever a Runnable is accepted.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

public final class DetailDrinkRunnable implements Runnable {
    private final DetailDrinkFragment fragment;

    private DetailDrinkRunnable(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DetailDrinkFragment fragment) {
        return new DetailDrinkRunnable(fragment);
    }

    @Override
    public void run() {
        DetailDrinkFragment.refreshCart(this.fragment);
    }
}
