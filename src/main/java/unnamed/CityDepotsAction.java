/*
 * Rx callback that captures a fragment, a coordinate pair and a city name at creation, then hands
 * them, with the item it later receives, to the fragment's static depot query.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class CityDepotsAction implements Action1 {
    private final NewDrinkFragment fragment;
    private final double lat;
    private final double lng;
    private final String cityName;

    private CityDepotsAction(NewDrinkFragment fragment, double lat, double lng, String cityName) {
        this.fragment = fragment;
        this.lat = lat;
        this.lng = lng;
        this.cityName = cityName;
    }

    public static Action1 create(NewDrinkFragment fragment, double lat, double lng, String cityName) {
        return new CityDepotsAction(fragment, lat, lng, cityName);
    }

    /**
     * The emitted value must be a CityItemInfo; any other type fails the cast with
     * ClassCastException before the query runs.
     */
    @Override public void call(Object select) {
        NewDrinkFragment.queryDepotsFor(fragment, lat, lng, cityName, (CityItemInfo) select);
    }
}
