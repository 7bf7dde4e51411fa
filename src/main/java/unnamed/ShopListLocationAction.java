/*
 * Forwards an emission to the activity's checkout together with a BDLocation captured at creation.
 * The location reference is fixed for the action's lifetime, so using a different location needs a
 * new instance from create.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.baidu.location.BDLocation;

import rx.functions.Action1;

public final class ShopListLocationAction implements Action1 {

    private final DrinkShopListActivity drinkShopListActivity;
    private final BDLocation location;

    private ShopListLocationAction(DrinkShopListActivity drinkShopListActivity, BDLocation location) {
        this.drinkShopListActivity = drinkShopListActivity;
        this.location = location;
    }

    public static Action1 create(DrinkShopListActivity drinkShopListActivity, BDLocation location) {
        return new ShopListLocationAction(drinkShopListActivity, location);
    }

    private static Action1 newInstance(DrinkShopListActivity drinkShopListActivity, BDLocation location) {
        return new ShopListLocationAction(drinkShopListActivity, location);
    }

    @Override
    public void call(Object obj) {
        // The location comes first and the emission second, passed as a plain Object with no cast.
        drinkShopListActivity.checkout(location, obj);
    }
}
