package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * Captures the fragment, so requestRefresh runs for it whenever the task runs.
 */
public final class CartDelayedTask implements Runnable {
    private final CartFragment fragment;

    private CartDelayedTask(CartFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(CartFragment fragment) {
        return new CartDelayedTask(fragment);
    }

    @Override
    public void run() {
        CartFragment.requestRefresh(fragment);
    }
}
