package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * Runs openCategoryTab on the captured fragment. It holds a fragment reference until it is discarded.
 */
public final class CartLoadingRunnable implements Runnable {
	private final NewCartFragment fragment;

	private CartLoadingRunnable(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Runnable createInstance(NewCartFragment newCartFragment) {
		return new CartLoadingRunnable(newCartFragment);
	}

	public static Runnable create(NewCartFragment newCartFragment) {
		return new CartLoadingRunnable(newCartFragment);
	}

	@Override
	public void run() {
		this.fragment.openCategoryTab();
	}
}
