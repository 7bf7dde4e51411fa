/*
 * Implements PopupWindow.OnDismissListener by calling hideKeyboardAndDelay on the captured
 * DrinkShopListViewHolder with a view fixed at creation. Since onDismiss receives no arguments,
 * the view must be supplied through create, where it is stored as boundView.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.b2c1919.app.ui.drink.cart.DrinkShopListViewHolder;

public final class ProductHolderDismissListener implements PopupWindow.OnDismissListener {

    private final DrinkShopListViewHolder drinkShopListViewHolder;
    private final View boundView;

    private ProductHolderDismissListener(DrinkShopListViewHolder drinkShopListViewHolder, View view) {
        this.drinkShopListViewHolder = drinkShopListViewHolder;
        this.boundView = view;
    }

    public static PopupWindow.OnDismissListener create(DrinkShopListViewHolder drinkShopListViewHolder, View view) {
        return new ProductHolderDismissListener(drinkShopListViewHolder, view);
    }

    private static PopupWindow.OnDismissListener newInstance(DrinkShopListViewHolder drinkShopListViewHolder, View view) {
        return new ProductHolderDismissListener(drinkShopListViewHolder, view);
    }

    @Override
    public void onDismiss() {
        // The view passed here is the one given to create, not anything read from the popup at
        // dismissal time.
        drinkShopListViewHolder.hideKeyboardAndDelay(boundView);
    }
}
