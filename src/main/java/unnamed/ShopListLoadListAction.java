/*
 * Fieldless Action1 whose single INSTANCE is returned by getInstance. Each emission is cast to
 * List and routed to the static dispatchIgnoreSelection, with no activity reference held.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

import java.util.List;

import rx.functions.Action1;

public final class ShopListLoadListAction implements Action1 {

    private static final ShopListLoadListAction INSTANCE = new ShopListLoadListAction();

    private ShopListLoadListAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        DrinkShopListActivity.dispatchIgnoreSelection((List) obj);
    }
}
