/*
 * Load-more listener for the com.biz recyclerview widget that delegates each onMoreAsked request
 * to loadCartData on the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;
import com.biz.widget.recyclerview.OnMoreListener;

/**
 * The three ints are passed to loadCartData in the same order, without checks.
 */
public final class CartLoadMoreListener2 implements OnMoreListener {
	private final NewCartFragment fragment;

	private CartLoadMoreListener2(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static OnMoreListener createInstance(NewCartFragment newCartFragment) {
		return new CartLoadMoreListener2(newCartFragment);
	}

	/**
	 * Each instance keeps its fragment reachable for as long as the listener itself is held.
	 */
	public static OnMoreListener create(NewCartFragment newCartFragment) {
		return new CartLoadMoreListener2(newCartFragment);
	}

	@Override
	public void onMoreAsked(int arg0, int arg1, int arg2) {
		this.fragment.loadCartData(arg0, arg1, arg2);
	}
}
