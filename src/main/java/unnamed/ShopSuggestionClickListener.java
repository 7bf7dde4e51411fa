package unnamed;

import android.view.View;

import com.b2c1919.app.ui.map.DrinkShopSuggestionFragment;

/**
 * Captures the adapter position when created. The click reports that fixed position and the view
 * to DepotInfoAdapter.onItemClick, so a rebound row needs a new listener.
 */
public final class ShopSuggestionClickListener implements View.OnClickListener {
    private final DrinkShopSuggestionFragment.DepotInfoAdapter adapter;
    private final int position;

    private ShopSuggestionClickListener(DrinkShopSuggestionFragment.DepotInfoAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    public static View.OnClickListener of(DrinkShopSuggestionFragment.DepotInfoAdapter adapter, int i) {
        return new ShopSuggestionClickListener(adapter, i);
    }

    private static View.OnClickListener newInstance(DrinkShopSuggestionFragment.DepotInfoAdapter adapter, int i) {
        return new ShopSuggestionClickListener(adapter, i);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DrinkShopSuggestionFragment.DepotInfoAdapter.onItemClick(this.adapter, this.position, view);
    }
}
