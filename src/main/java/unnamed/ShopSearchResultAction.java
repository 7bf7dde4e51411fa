/*
 * Rx callback that passes each emitted value, cast to List, to
 * DrinkShopSearchFragment.appendSearchResults.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShopSearchResultAction implements Action1 {
    private final DrinkShopSearchFragment fragment;

    private ShopSearchResultAction(DrinkShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DrinkShopSearchFragment fragment) {
        return new ShopSearchResultAction(fragment);
    }

    private static Action1 createInstance(DrinkShopSearchFragment fragment) {
        return new ShopSearchResultAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // The raw cast checks only that the value is a List. Its elements go to the fragment
        // without a check.
        fragment.appendSearchResults((List)arg);
    }
}
