/*
 * Lets a SwipeRefreshLayout drive a cart refresh: the layout calls onRefresh on a pull, and this
 * instance passes it on to its one fragment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * Swipe-to-refresh callback that forwards to refreshCartWithProgress. It keeps the fragment
 * referenced while it stays registered.
 */
public final class CartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final NewCartFragment fragment;

	private CartRefreshListener(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static SwipeRefreshLayout.OnRefreshListener createInstance(NewCartFragment newCartFragment) {
		return new CartRefreshListener(newCartFragment);
	}

	/**
	 * Returns a new listener per call, and setting it on a layout replaces any refresh listener
	 * set before.
	 */
	public static SwipeRefreshLayout.OnRefreshListener create(NewCartFragment newCartFragment) {
		return new CartRefreshListener(newCartFragment);
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshCartWithProgress();
	}
}
