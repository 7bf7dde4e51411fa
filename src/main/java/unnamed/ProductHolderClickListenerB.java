/*
 * Sends each click to the captured holder's toggleCategoriesFragment together with the clicked
 * view. The holder is set once through create and kept in a final field, so the target cannot
 * change afterwards.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderClickListenerB implements View.OnClickListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;

    private ProductHolderClickListenerB(DrinkShopListViewHolder drinkShopListViewHolder) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
    }

    public static View.OnClickListener create(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderClickListenerB(drinkShopListViewHolder);
    }

    private static View.OnClickListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderClickListenerB(drinkShopListViewHolder);
    }

    @Override
    public void onClick(View view) {
        // Nothing is returned or checked here; any effect of the click depends entirely on
        // toggleCategoriesFragment.
        drinkShopListViewHolder.toggleCategoriesFragment(view);
    }
}
