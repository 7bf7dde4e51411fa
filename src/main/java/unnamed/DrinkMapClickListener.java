package unnamed;

import android.view.View;

import com.b2c1919.app.ui.map.DrinkMapFragment;

/**
 * Forwards the clicked view to DrinkMapFragment.onSearchClick. One instance per fragment, holding a
 * strong reference to it.
 */
public final class DrinkMapClickListener implements View.OnClickListener {
    private final DrinkMapFragment fragment;

    private DrinkMapClickListener(DrinkMapFragment drinkMapFragment) {
        this.fragment = drinkMapFragment;
    }

    public static View.OnClickListener create(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapClickListener(drinkMapFragment);
    }

    private static View.OnClickListener newInstance(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapClickListener(drinkMapFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DrinkMapFragment.onSearchClick(this.fragment, view);
    }
}
