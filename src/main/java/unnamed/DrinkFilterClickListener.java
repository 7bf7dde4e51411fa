/*
 * Adapts a view click into a call to the static DrinkFilterFragment.onConfirmClickedBridge. The
 * fragment bound at creation and the clicked view are both passed on.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.filter.DrinkFilterFragment;

public final class DrinkFilterClickListener implements View.OnClickListener {
    private final DrinkFilterFragment fragment;

    private DrinkFilterClickListener(DrinkFilterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DrinkFilterFragment fragment) {
        return new DrinkFilterClickListener(fragment);
    }

    private static View.OnClickListener createInstance(DrinkFilterFragment fragment) {
        return new DrinkFilterClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is forwarded, so the fragment can tell which view fired.
        DrinkFilterFragment.onConfirmClickedBridge(fragment, v);
    }
}
