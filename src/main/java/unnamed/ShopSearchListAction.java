/*
 * Rx callback that passes each emitted value, cast to List, to
 * DrinkShopSearchFragment.showSearchResults.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShopSearchListAction implements Action1 {
    private final DrinkShopSearchFragment fragment;

    private ShopSearchListAction(DrinkShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DrinkShopSearchFragment fragment) {
        return new ShopSearchListAction(fragment);
    }

    private static Action1 createInstance(DrinkShopSearchFragment fragment) {
        return new ShopSearchListAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // The raw List cast checks only the outer type, and the element types are not checked.
        fragment.showSearchResults((List)arg);
    }
}
