/*
 * Action1 that casts each emitted value to Long and calls showPrice on the captured activity with
 * it.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import rx.functions.Action1;

public final class ShopListLongAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListLongAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListLongAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListLongAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // A value of any other type, Integer included, throws ClassCastException here, since a
        // boxed Integer is not a Long.
        drinkShopListActivity.showPrice((Long) obj);
    }
}
