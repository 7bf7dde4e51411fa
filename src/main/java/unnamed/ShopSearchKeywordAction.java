/*
 * Rx callback for the shop search screen.
 */
package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;

import rx.functions.Action1;

public final class ShopSearchKeywordAction implements Action1 {
    private final DrinkShopSearchFragment fragment;

    private ShopSearchKeywordAction(DrinkShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DrinkShopSearchFragment fragment) {
        return new ShopSearchKeywordAction(fragment);
    }

    private static Action1 createInstance(DrinkShopSearchFragment fragment) {
        return new ShopSearchKeywordAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // Each emitted value is cast to String and passed to searchKeyword. A value of another
        // type fails here with ClassCastException.
        fragment.searchKeyword((String)arg);
    }
}
