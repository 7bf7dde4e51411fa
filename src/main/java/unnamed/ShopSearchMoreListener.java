/*
 * Bridges a recycler view's request for more items to DrinkShopSearchFragment.onSearchRetry on the
 * bound fragment.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class ShopSearchMoreListener implements OnMoreListener {
    private final DrinkShopSearchFragment fragment;

    private ShopSearchMoreListener(DrinkShopSearchFragment fragment) {
        this.fragment = fragment;;
    }

    public static OnMoreListener create(DrinkShopSearchFragment fragment) {
        return new ShopSearchMoreListener(fragment);
    }

    private static OnMoreListener createInstance(DrinkShopSearchFragment fragment) {
        return new ShopSearchMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The three counts from onMoreAsked are passed on unchanged and in the same order, so the
        // fragment receives exactly what the widget reported.
        fragment.onSearchRetry(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
