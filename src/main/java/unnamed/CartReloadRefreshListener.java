package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * This refresh calls onLoadCart. CartRetryRefreshListener calls loadCart, and
 * CartPullRefreshListener calls refreshPrices.
 */
public final class CartReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CartFragment fragment;

    private CartReloadRefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static SwipeRefreshLayout.OnRefreshListener create(CartFragment fragment) {
        return new CartReloadRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        CartFragment.onLoadCart(fragment);
    }
}
