/*
 * Handles a click on a product row in the preview list. The fragment and the ProductViewHolder are
 * fixed when the listener is created, and each click forwards both plus the clicked View to the
 * static onHolderClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;
import com.b2c1919.app.ui.holder.ProductViewHolder;

public final class DrinkPreviewHolderClickListener implements View.OnClickListener {
    private final OrderDrinkPreviewFragment fragment;

    /**
     * This is the holder object passed to create, not one looked up from the clicked view. Reusing
     * the listener for another row would still report this holder.
     */
    private final ProductViewHolder holder;

    private DrinkPreviewHolderClickListener(OrderDrinkPreviewFragment fragment, ProductViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    public static View.OnClickListener create(OrderDrinkPreviewFragment fragment, ProductViewHolder holder) {
        return new DrinkPreviewHolderClickListener(fragment, holder);
    }

    private static View.OnClickListener createInternal(OrderDrinkPreviewFragment fragment, ProductViewHolder holder) {
        return new DrinkPreviewHolderClickListener(fragment, holder);
    }

    @Override
    public void onClick(View arg0) {
        OrderDrinkPreviewFragment.onHolderClick(fragment, holder, arg0);
    }
}
