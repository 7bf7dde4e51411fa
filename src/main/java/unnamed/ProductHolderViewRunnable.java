/*
 * Wraps a view in a Runnable that calls the static DrinkShopListViewHolder.clearSelection on it.
 * No holder instance is held, only the view passed to create.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderViewRunnable implements Runnable {

    private final View view;

    private ProductHolderViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new ProductHolderViewRunnable(view);
    }

    private static Runnable newInstance(View view) {
        return new ProductHolderViewRunnable(view);
    }

    @Override
    public void run() {
        DrinkShopListViewHolder.clearSelection(view);
    }
}
