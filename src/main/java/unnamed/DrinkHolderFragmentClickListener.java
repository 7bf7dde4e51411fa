/*
 * View click listener that captures both a DrinkViewHolder and a NewDrinkFragment at creation;
 * each click hands both, with the clicked view, to DrinkViewHolder.onShopClickFor, so that handler
 * reaches the holder and the fragment at once.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.DrinkViewHolder;
import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

public final class DrinkHolderFragmentClickListener implements View.OnClickListener {
    private final DrinkViewHolder holder;
    private final NewDrinkFragment fragment;

    private DrinkHolderFragmentClickListener(DrinkViewHolder holder, NewDrinkFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DrinkViewHolder holder, NewDrinkFragment fragment) {
        return new DrinkHolderFragmentClickListener(holder, fragment);
    }

    @Override public void onClick(View view) {
        DrinkViewHolder.onShopClickFor(holder, fragment, view);
    }
}
