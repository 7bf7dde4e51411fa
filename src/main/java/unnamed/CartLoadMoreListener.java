/*
 * Bridges the recycler view's load-more callback to the cart fragment: each request for more items
 * goes to the static CartFragment.onCartCountChanged with the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;
import com.biz.widget.recyclerview.OnMoreListener;

/**
 * Passes the three paging counts to onCartCountChanged unchanged and in the same order.
 */
public final class CartLoadMoreListener implements OnMoreListener {
    /**
     * Set once by create, so every callback from this listener goes to this fragment.
     */
    private final CartFragment fragment;

    private CartLoadMoreListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static OnMoreListener create(CartFragment fragment) {
        return new CartLoadMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        CartFragment.onCartCountChanged(fragment, overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
