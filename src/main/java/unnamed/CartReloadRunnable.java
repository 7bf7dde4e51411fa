package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * Posted by reloadCartWithDelay, after the progress is shown: loads the cart.
 */
public final class CartReloadRunnable implements Runnable {
    private final NewCartFragment fragment;

    private CartReloadRunnable(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NewCartFragment fragment) {
        return new CartReloadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.loadCart();
    }
}
