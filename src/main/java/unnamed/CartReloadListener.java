package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * Same listener type as CartRefreshListener but forwards to loadCart. Whichever is registered
 * decides what a swipe does.
 */
public final class CartReloadListener implements SwipeRefreshLayout.OnRefreshListener {
	private final NewCartFragment fragment;

	private CartReloadListener(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static SwipeRefreshLayout.OnRefreshListener createInstance(NewCartFragment newCartFragment) {
		return new CartReloadListener(newCartFragment);
	}

	public static SwipeRefreshLayout.OnRefreshListener create(NewCartFragment newCartFragment) {
		return new CartReloadListener(newCartFragment);
	}

	@Override
	public void onRefresh() {
		this.fragment.loadCart();
	}
}
