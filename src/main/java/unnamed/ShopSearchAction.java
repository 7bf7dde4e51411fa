package unnamed;

import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;

import rx.functions.Action1;

/**
 * Passes each emitted value through without a cast to DrinkShopSearchFragment.onSearchClicked on
 * the fragment held here.
 */
public final class ShopSearchAction implements Action1 {
    private final DrinkShopSearchFragment fragment;

    private ShopSearchAction(DrinkShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DrinkShopSearchFragment fragment) {
        return new ShopSearchAction(fragment);
    }

    private static Action1 createInstance(DrinkShopSearchFragment fragment) {
        return new ShopSearchAction(fragment);
    }

    @Override
    public void call(Object arg) {
        fragment.onSearchClicked(arg);
    }
}
