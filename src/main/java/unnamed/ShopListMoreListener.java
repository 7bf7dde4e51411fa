/*
 * Connects the recycler widget's OnMoreListener to the activity: onMoreAsked hands its three
 * integer arguments to loadMore in the same order, with nothing added or changed.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.biz.widget.recyclerview.OnMoreListener;

public final class ShopListMoreListener implements OnMoreListener {

    /**
     * This is the only state, so every onMoreAsked call on this instance reaches this one
     * activity.
     */
    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListMoreListener(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static OnMoreListener create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListMoreListener(drinkShopListActivity);

    }

    private static OnMoreListener newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListMoreListener(drinkShopListActivity);
    }

    @Override
    public void onMoreAsked(int i, int i2, int i3) {
        drinkShopListActivity.loadMore(i, i2, i3);
    }
}
