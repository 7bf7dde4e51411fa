/*
 * Casts each emitted value to a raw List and hands it to showResults on the activity captured by
 * create, for use as an RxJava Action1.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import java.util.List;

import rx.functions.Action1;

public final class ShopListListAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListListAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListListAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListListAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // Throws ClassCastException if the emission is not a List; null passes through unchanged.
        drinkShopListActivity.showResults((List) obj);
    }
}
