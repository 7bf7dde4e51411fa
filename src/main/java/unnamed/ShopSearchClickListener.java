/*
 * Adapts a view click into a call to DrinkShopSearchFragment.onNavigationClicked on the fragment
 * bound at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;

public final class ShopSearchClickListener implements View.OnClickListener {
    private final DrinkShopSearchFragment fragment;

    private ShopSearchClickListener(DrinkShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DrinkShopSearchFragment fragment) {
        return new ShopSearchClickListener(fragment);
    }

    private static View.OnClickListener createInstance(DrinkShopSearchFragment fragment) {
        return new ShopSearchClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged.
        fragment.onNavigationClicked(v);
    }
}
