/*
 * Routes a view click to the captured DrinkShopListViewHolder's toggleSortFragment, passing along
 * the view that was clicked. The holder reference is fixed at creation, so every click on a view
 * using this listener reaches the same holder.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderClickListener implements View.OnClickListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;

    private ProductHolderClickListener(DrinkShopListViewHolder drinkShopListViewHolder) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
    }

    public static View.OnClickListener create(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderClickListener(drinkShopListViewHolder);
    }

    private static View.OnClickListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderClickListener(drinkShopListViewHolder);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is forwarded as is, so one instance attached to several views passes
        // whichever view fired.
        drinkShopListViewHolder.toggleSortFragment(view);
    }
}
