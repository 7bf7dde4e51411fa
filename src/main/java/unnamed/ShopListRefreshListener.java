/*
 * Lets a SwipeRefreshLayout trigger the activity's refresh. The layout calls onRefresh on a
 * pull-to-refresh gesture, and this listener forwards the call with no arguments.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

public final class ShopListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListRefreshListener(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListRefreshListener(drinkShopListActivity);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListRefreshListener(drinkShopListActivity);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout keeps its progress indicator visible after onRefresh until
        // setRefreshing(false) is called; this listener does not call it.
        drinkShopListActivity.refresh();
    }
}
