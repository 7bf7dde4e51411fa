package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * Pull-to-refresh here calls refreshPrices. CartRetryRefreshListener calls loadCart, and
 * CartReloadRefreshListener calls onLoadCart.
 */
public final class CartPullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CartFragment fragment;

    private CartPullRefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static SwipeRefreshLayout.OnRefreshListener create(CartFragment fragment) {
        return new CartPullRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        CartFragment.refreshPrices(fragment);
    }
}
