/*
 * Delivers emitted Long values to the activity's onDepotChanged, with the activity taken once
 * through create.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import rx.functions.Action1;

public final class ShopListLongSetAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListLongSetAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListLongSetAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListLongSetAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // Only a boxed Long or null passes the cast; a null would throw on unboxing if
        // onDepotChanged takes a primitive long.
        drinkShopListActivity.onDepotChanged((Long) obj);
    }
}
