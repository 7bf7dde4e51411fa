/*
 * Relays emitted values to the static DrinkShopListActivity.dispatchEmptyState together with the
 * activity captured by create, casting each emission to Boolean.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import rx.functions.Action1;

public final class ShopListBooleanAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListBooleanAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListBooleanAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListBooleanAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // The activity is passed first as an explicit argument because dispatchEmptyState is
        // static; a non-Boolean emission throws ClassCastException at the cast.
        DrinkShopListActivity.dispatchEmptyState(drinkShopListActivity, (Boolean) obj);
    }
}
