/*
 * Implements the activity's AnimationEndCallback. When onFinished runs, it calls removeFlyingView
 * on the captured activity, passing a view that was captured alongside it.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;

public final class ShopListDialogCallback implements DrinkShopListActivity.AnimationEndCallback {

    private final DrinkShopListActivity drinkShopListActivity;
    /**
     * Stored at creation because onFinished receives no arguments; this field is the only way the
     * callback knows which view to hand to removeFlyingView.
     */
    private final View view;

    private ShopListDialogCallback(DrinkShopListActivity drinkShopListActivity, View view) {
        this.drinkShopListActivity = drinkShopListActivity;
        this.view = view;
    }

    public static DrinkShopListActivity.AnimationEndCallback create(DrinkShopListActivity drinkShopListActivity, View view) {
        return new ShopListDialogCallback(drinkShopListActivity, view);
    }

    private static DrinkShopListActivity.AnimationEndCallback newInstance(DrinkShopListActivity drinkShopListActivity, View view) {
        return new ShopListDialogCallback(drinkShopListActivity, view);
    }

    @Override
    public void onFinished() {
        drinkShopListActivity.removeFlyingView(view);
    }
}
