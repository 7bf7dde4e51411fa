/*
 * Shared, fieldless Action1 returned by getInstance. Each call casts the emission to List and
 * forwards it to the static dispatchIgnoreHistory, so no activity reference is held.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import java.util.List;

import rx.functions.Action1;

public final class ShopListSingletonListAction implements Action1 {

    private static final ShopListSingletonListAction INSTANCE = new ShopListSingletonListAction();

    private ShopListSingletonListAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        DrinkShopListActivity.dispatchIgnoreHistory((List) obj);
    }
}
