/*
 * Bridges DrinkMarkerOverlay marker selection to the store list: when the overlay reports a
 * selected index, that index and the two captured holders are passed to
 * DrinkViewHolder.scrollToStoreFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkViewHolder;

public final class DrinkIndexSelectListener implements DrinkMarkerOverlay.IndexSelectListener {
    private final DrinkViewHolder holder;
    private final DrinkViewHolder secondHolder;

    private DrinkIndexSelectListener(DrinkViewHolder holder,
                                     DrinkViewHolder secondHolder) {
        this.holder = holder;
        this.secondHolder = secondHolder;
    }

    public static DrinkMarkerOverlay.IndexSelectListener create(DrinkViewHolder holder,
                                                                DrinkViewHolder secondHolder) {
        return new DrinkIndexSelectListener(holder, secondHolder);
    }

    /**
     * The index is the depot's 0-based position in the overlay's depot list, read from the tapped
     * marker's "index" extra.
     */
    @Override public void onIndexSelected(int index) {
        DrinkViewHolder.scrollToStoreFor(holder, secondHolder, index);
    }
}
