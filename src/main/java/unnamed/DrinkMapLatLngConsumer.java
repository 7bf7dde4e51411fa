package unnamed;

import com.b2c1919.app.ui.map.DrinkMapFragment;
import com.baidu.mapapi.model.LatLng;

import rx.functions.Action1;

/**
 * Delivers each emitted LatLng to DrinkMapFragment.updatePresenterLocation with the held fragment; the
 * item must be a LatLng or the cast throws.
 */
public final class DrinkMapLatLngConsumer implements Action1 {
    private final DrinkMapFragment fragment;

    private DrinkMapLatLngConsumer(DrinkMapFragment drinkMapFragment) {
        this.fragment = drinkMapFragment;
    }

    public static Action1 create(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapLatLngConsumer(drinkMapFragment);
    }

    private static Action1 newInstance(DrinkMapFragment drinkMapFragment) {
        return new DrinkMapLatLngConsumer(drinkMapFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        DrinkMapFragment.updatePresenterLocation(this.fragment, (LatLng) obj);
    }
}
