/*
 * Rx callback that carries the context of one depot query: the fragment, the coordinates, the city
 * name and the chosen CityItemInfo, all captured at creation. When the depot result arrives it is
 * cast to MallNearDepots and passed with that context to NewDrinkFragment.applyDepotsFor.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.MallNearDepots;
import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class NearDepotsAction implements Action1 {
    private final NewDrinkFragment fragment;
    private final double lat;
    private final double lng;
    private final String cityName;
    private final CityItemInfo city;

    private NearDepotsAction(NewDrinkFragment fragment, double lat, double lng, String cityName,
                             CityItemInfo city) {
        this.fragment = fragment;
        this.lat = lat;
        this.lng = lng;
        this.cityName = cityName;
        this.city = city;
    }

    public static Action1 create(NewDrinkFragment fragment, double lat, double lng, String cityName,
                                 CityItemInfo city) {
        return new NearDepotsAction(fragment, lat, lng, cityName, city);
    }

    /**
     * A value of any other type fails the cast with ClassCastException.
     */
    @Override public void call(Object depots) {
        NewDrinkFragment.applyDepotsFor(fragment, lat, lng, cityName, city, (MallNearDepots) depots);
    }
}
