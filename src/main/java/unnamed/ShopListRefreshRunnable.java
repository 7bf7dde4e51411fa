/*
 * Runnable that calls reloadCart on the captured activity, so the reload can be queued wherever a
 * Runnable is accepted.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

public final class ShopListRefreshRunnable implements Runnable {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListRefreshRunnable(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Runnable create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListRefreshRunnable(drinkShopListActivity);
    }

    private static Runnable newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListRefreshRunnable(drinkShopListActivity);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the Runnable; nothing here switches threads.
        drinkShopListActivity.reloadCart();
    }
}
