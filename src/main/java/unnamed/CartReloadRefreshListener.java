/*
 * Adapts SwipeRefreshLayout's refresh callback to the cart fragment: it keeps one fragment
 * reference and calls a static fragment method each time a refresh fires.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * This refresh calls requestCart. CartRetryRefreshListener calls requestReload, and
 * CartPullRefreshListener calls requestPrices.
 */
public final class CartReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once by create; while the layout holds this listener, the fragment stays reachable
     * through it.
     */
    private final CartFragment fragment;

    private CartReloadRefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Builds a new listener on each call.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CartFragment fragment) {
        return new CartReloadRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        CartFragment.requestCart(fragment);
    }
}
