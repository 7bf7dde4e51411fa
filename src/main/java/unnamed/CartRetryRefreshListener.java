/*
 * Adapts SwipeRefreshLayout's refresh callback to the cart fragment: it holds a single fragment
 * reference and calls a static fragment method whenever a refresh is triggered.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * This refresh calls requestReload. CartPullRefreshListener calls requestPrices, and
 * CartReloadRefreshListener calls requestCart.
 */
public final class CartRetryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once by create; while the layout keeps this listener, the fragment stays reachable
     * through it.
     */
    private final CartFragment fragment;

    private CartRetryRefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Builds a new listener on each call.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CartFragment fragment) {
        return new CartRetryRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        CartFragment.requestReload(fragment);
    }
}
