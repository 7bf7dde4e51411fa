/*
 * Holds the activity given to create and, on each call, casts the emission to a raw List before
 * handing it over. As an Action1, it returns nothing to the stream.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * Rx callback that passes the emitted cart ids to the activity's onCartLoaded.
 */
public final class ShopListUpdateListAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListUpdateListAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListUpdateListAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListUpdateListAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // Null passes the cast; a non-List emission throws ClassCastException before onCartLoaded
        // runs.
        drinkShopListActivity.onCartLoaded((List) obj);
    }
}
