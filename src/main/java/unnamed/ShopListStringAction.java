/*
 * Action1 that casts each emitted value to String and passes it to the captured activity's
 * onCheckoutError.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import rx.functions.Action1;

public final class ShopListStringAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListStringAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListStringAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListStringAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // Null passes the cast unchanged; any non-String emission throws ClassCastException before
        // onCheckoutError runs.
        drinkShopListActivity.onCheckoutError((String) obj);
    }
}
