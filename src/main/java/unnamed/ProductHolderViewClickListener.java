/*
 * Handles clicks by calling the holder's toggleShopPopup with two views. The first is the view the
 * framework reports as clicked. The second is a view captured when the listener was created.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderViewClickListener implements View.OnClickListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;
    /**
     * Fixed at creation and passed second to toggleShopPopup, so it can be a different view from
     * the one this listener is attached to.
     */
    private final View boundView;

    private ProductHolderViewClickListener(DrinkShopListViewHolder drinkShopListViewHolder, View view) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
        this.boundView = view;
    }

    public static View.OnClickListener create(DrinkShopListViewHolder drinkShopListViewHolder, View view) {
        return new ProductHolderViewClickListener(drinkShopListViewHolder, view);
    }

    private static View.OnClickListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder, View view) {
        return new ProductHolderViewClickListener(drinkShopListViewHolder, view);
    }

    @Override
    public void onClick(View view) {
        drinkShopListViewHolder.toggleShopPopup(view, boundView);
    }
}
