/*
 * Error step for loading depots into DrinkMapFragment.
 */
package unnamed;

import com.b2c1919.app.ui.map.DrinkMapFragment;

import rx.functions.Action1;

/**
 * Passes every Throwable it receives to DrinkMapFragment.showDepotError with the held fragment; items
 * must be Throwables.
 */
public final class DrinkMapErrorConsumer implements Action1 {
    /**
     * A strong reference, so the fragment stays reachable for as long as this consumer is
     * referenced.
     */
    private final DrinkMapFragment fragment;

    private DrinkMapErrorConsumer(DrinkMapFragment drinkMapFragment) {
        this.fragment = drinkMapFragment;
    }

    public static Action1 create(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapErrorConsumer(drinkMapFragment);
    }

    private static Action1 newInstance(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapErrorConsumer(drinkMapFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // showDepotError is static and takes the fragment as an explicit argument.
        DrinkMapFragment.showDepotError(this.fragment, (Throwable) obj);
    }
}
