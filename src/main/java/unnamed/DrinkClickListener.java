/*
 * View click listener bound to one fragment; every click passes that fragment and the clicked view
 * to DrinkViewHolder.openAddressPickerWithActivity, and the listener keeps no other state.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.DrinkViewHolder;
import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

public final class DrinkClickListener implements View.OnClickListener {
    private final NewDrinkFragment fragment;

    private DrinkClickListener(NewDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NewDrinkFragment fragment) {
        return new DrinkClickListener(fragment);
    }

    @Override public void onClick(View view) {
        DrinkViewHolder.openAddressPickerWithActivity(fragment, view);
    }
}
