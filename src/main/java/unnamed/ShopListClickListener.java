/*
 * Makes a click on any view it is attached to act like the Back key: onClick ignores the clicked
 * view and calls onBackPressed on the captured activity.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

public final class ShopListClickListener implements View.OnClickListener {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListClickListener(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static View.OnClickListener create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListClickListener(drinkShopListActivity);
    }

    private static View.OnClickListener newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListClickListener(drinkShopListActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used, so one instance can serve several views with the same
        // effect.
        drinkShopListActivity.onBackPressed();
    }
}
