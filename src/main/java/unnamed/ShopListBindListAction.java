/*
 * Gives DrinkShopListActivity an Action1 it can hand to an RxJava subscription. create stores the
 * activity, and each call casts the emitted value to a raw List before passing it on.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * Rx callback that passes an emitted list to the activity's refreshCounts, which redraws the rows.
 */
public final class ShopListBindListAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;

    private ShopListBindListAction(DrinkShopListActivity drinkShopListActivity) {
        this.drinkShopListActivity = drinkShopListActivity;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListBindListAction(drinkShopListActivity);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity) {
        return new ShopListBindListAction(drinkShopListActivity);
    }

    @Override
    public void call(Object obj) {
        // A null emission passes the cast and reaches refreshCounts as null, while a value that is
        // not a List throws ClassCastException here.
        drinkShopListActivity.refreshCounts((List) obj);
    }
}
