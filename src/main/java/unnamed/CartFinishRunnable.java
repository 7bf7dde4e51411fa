package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * Captures the fragment, so showCategory runs for it whenever this runs.
 */
public final class CartFinishRunnable implements Runnable {
    private final CartFragment fragment;

    private CartFinishRunnable(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Runnable create(CartFragment fragment) {
        return new CartFinishRunnable(fragment);
    }

    @Override
    public void run() {
        CartFragment.showCategory(fragment);
    }
}
