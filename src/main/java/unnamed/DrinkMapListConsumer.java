package unnamed;

import com.b2c1919.app.ui.map.DrinkMapFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands each emitted List to DrinkMapFragment.showDepots with the held fragment. The list is
 * raw-typed, so its elements are not checked here.
 */
public final class DrinkMapListConsumer implements Action1 {
    private final DrinkMapFragment fragment;

    private DrinkMapListConsumer(DrinkMapFragment drinkMapFragment) {
        this.fragment = drinkMapFragment;
    }

    public static Action1 create(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapListConsumer(drinkMapFragment);
    }

    private static Action1 newInstance(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapListConsumer(drinkMapFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        DrinkMapFragment.showDepots(this.fragment, (List) obj);
    }
}
