/*
 * Forwards AdapterView item clicks to the holder's onShopItemSelected with all four arguments
 * unchanged: the adapter view, the clicked item view, its position and its row id. Only the holder
 * is captured, and all per-click data comes from the framework.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderItemClickListener implements AdapterView.OnItemClickListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;

    private ProductHolderItemClickListener(DrinkShopListViewHolder drinkShopListViewHolder) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
    }

    public static AdapterView.OnItemClickListener create(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderItemClickListener(drinkShopListViewHolder);
    }

    private static AdapterView.OnItemClickListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder) {
        return new ProductHolderItemClickListener(drinkShopListViewHolder);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Under the Android contract, i is the item's position in the adapter and j is its row id.
        drinkShopListViewHolder.onShopItemSelected(adapterView, view, i, j);
    }
}
