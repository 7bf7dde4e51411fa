/*
 * Shared, stateless mapping step: each item is cast to LatLng and replaced by the result of
 * DrinkMapFragment.copyLatLng; a non-LatLng item makes the cast throw.
 */
package unnamed;

import com.b2c1919.app.ui.map.DrinkMapFragment;
import com.baidu.mapapi.model.LatLng;

import rx.functions.Func1;

public final class DrinkMapLatLngMapper implements Func1 {
    private static final DrinkMapLatLngMapper instance = new DrinkMapLatLngMapper();

    private DrinkMapLatLngMapper() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return DrinkMapFragment.copyLatLng((LatLng) obj);
    }
}
