/*
 * Stateless Action1 shared as one instance through getInstance. Each call casts the emission to
 * List and passes it to the static DrinkShopListActivity.dispatchIgnoreFailure.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import java.util.List;

import rx.functions.Action1;

public final class ShopListListSingletonAction implements Action1 {

    private static final ShopListListSingletonAction INSTANCE = new ShopListListSingletonAction();

    private ShopListListSingletonAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        DrinkShopListActivity.dispatchIgnoreFailure((List) obj);
    }
}
