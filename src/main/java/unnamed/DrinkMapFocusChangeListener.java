package unnamed;

import android.view.View;

import com.b2c1919.app.ui.map.DrinkMapFragment;

/**
 * Forwards the view and its new focus state to DrinkMapFragment.setSuggestionVisible. Holds the
 * fragment strongly while the view keeps this listener.
 */
public final class DrinkMapFocusChangeListener implements View.OnFocusChangeListener {
    private final DrinkMapFragment fragment;

    private DrinkMapFocusChangeListener(DrinkMapFragment drinkMapFragment) {
        this.fragment = drinkMapFragment;
    }

    public static View.OnFocusChangeListener create(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapFocusChangeListener(drinkMapFragment);
    }

    private static View.OnFocusChangeListener newInstance(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapFocusChangeListener(drinkMapFragment);
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean z) {
        DrinkMapFragment.setSuggestionVisible(this.fragment, view, z);
    }
}
