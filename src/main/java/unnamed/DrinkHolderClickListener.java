/*
 * View click listener bound to one DrinkViewHolder; each click passes that holder and the clicked
 * view to the static DrinkViewHolder.onHomeClickFor.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.DrinkViewHolder;

public final class DrinkHolderClickListener implements View.OnClickListener {
    private final DrinkViewHolder holder;

    private DrinkHolderClickListener(DrinkViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(DrinkViewHolder holder) {
        return new DrinkHolderClickListener(holder);
    }

    @Override public void onClick(View view) {
        DrinkViewHolder.onHomeClickFor(holder, view);
    }
}
