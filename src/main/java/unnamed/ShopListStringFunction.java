/*
 * Func1 that maps an emitted String through the activity's formatDeliveryTime and returns the
 * result, so the calling operator receives whatever that method produces.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import rx.functions.Func1;

public final class ShopListStringFunction implements Func1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListStringFunction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Func1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListStringFunction(drinkShopListActivity);
    }

    private static Func1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListStringFunction(drinkShopListActivity);
    }

    @Override
    public Object call(Object obj) {
        // The input must be a String or null; the raw Func1 leaves the result typed as Object.
        return drinkShopListActivity.formatDeliveryTime((String) obj);
    }
}
