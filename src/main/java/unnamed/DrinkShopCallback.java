/*
 * Serves as a DrinkShopListActivity.AnimationEndCallback that remembers both a DetailDrinkFragment
 * and a View. When onFinished runs, both go to handleFlyingViewRemoval. Because the View is fixed
 * at creation, each animated view needs its own callback instance.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.b2c1919.app.ui.product.DetailDrinkFragment;

public final class DrinkShopCallback implements DrinkShopListActivity.AnimationEndCallback {
    private final DetailDrinkFragment fragment;
    private final View view;

    private DrinkShopCallback(DetailDrinkFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static DrinkShopListActivity.AnimationEndCallback create(DetailDrinkFragment fragment, View view) {
        return new DrinkShopCallback(fragment, view);
    }

    @Override
    public void onFinished() {
        DetailDrinkFragment.handleFlyingViewRemoval(this.fragment, this.view);
    }
}
