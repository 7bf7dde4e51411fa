/*
 * Forwards clicks to the captured holder's toggleFilterFragment, handing over the clicked view.
 * create is the only way to obtain an instance, and the holder it receives stays fixed for the
 * listener's lifetime.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderClickListenerC implements View.OnClickListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;

    private ProductHolderClickListenerC(DrinkShopListViewHolder drinkShopListViewHolder) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
    }

    public static View.OnClickListener create(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderClickListenerC(drinkShopListViewHolder);
    }

    private static View.OnClickListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderClickListenerC(drinkShopListViewHolder);
    }

    @Override
    public void onClick(View view) {
        // The view argument comes from the framework at click time, not from creation, so it is
        // always the view that was actually clicked.
        drinkShopListViewHolder.toggleFilterFragment(view);
    }
}
