/*
 * Passes toolbar menu item clicks to the holder's onMenuItemSelected and returns that method's
 * result to the Toolbar. The holder is captured once through create.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;

    private ProductHolderMenuItemListener(DrinkShopListViewHolder drinkShopListViewHolder) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
    }

    public static Toolbar.OnMenuItemClickListener create(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderMenuItemListener(drinkShopListViewHolder);
    }

    private static Toolbar.OnMenuItemClickListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderMenuItemListener(drinkShopListViewHolder);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Toolbar treats true as meaning the click was handled, so the holder's boolean decides
        // whether the event is consumed or passed on.
        return drinkShopListViewHolder.onMenuItemSelected(menuItem);
    }
}
