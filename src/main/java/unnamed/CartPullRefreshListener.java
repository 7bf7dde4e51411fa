/*
 * Adapts SwipeRefreshLayout's refresh callback to the cart fragment: it holds one fragment
 * reference and calls a static fragment method on each pull.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * Pull-to-refresh here calls requestPrices. CartRetryRefreshListener calls requestReload, and
 * CartReloadRefreshListener calls requestCart.
 */
public final class CartPullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once by create; while the layout keeps this listener, the fragment stays reachable
     * through it.
     */
    private final CartFragment fragment;

    private CartPullRefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Builds a new listener on each call.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CartFragment fragment) {
        return new CartPullRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        CartFragment.requestPrices(fragment);
    }
}
