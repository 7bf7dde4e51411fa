package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * Runs refreshCartWithProgress on the captured fragment. It holds a fragment reference until it is
 * discarded.
 */
public final class CartRefreshRunnable implements Runnable {
	private final NewCartFragment fragment;

	private CartRefreshRunnable(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Runnable createInstance(NewCartFragment newCartFragment) {
		return new CartRefreshRunnable(newCartFragment);
	}

	public static Runnable create(NewCartFragment newCartFragment) {
		return new CartRefreshRunnable(newCartFragment);
	}

	@Override
	public void run() {
		this.fragment.refreshCartWithProgress();
	}
}
