/*
 * Action1 that carries one query's latitude, longitude, city name and city item. When a result is
 * emitted, it hands that result and those values to DrinkFragment.invokeApplyDepots, so the
 * handler sees the values captured at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkDepotsAction implements Action1 {

  private final DrinkFragment fragment;
  private final double latitude;
  private final double longitude;
  private final String cityName;
  private final CityItemInfo cityItem;

  private DrinkDepotsAction(DrinkFragment fragment, double latitude, double longitude,
      String cityName, CityItemInfo cityItem) {
    this.fragment = fragment;
    this.latitude = latitude;
    this.longitude = longitude;
    this.cityName = cityName;
    this.cityItem = cityItem;
  }

  public static Action1 create(DrinkFragment fragment, double latitude, double longitude,
      String cityName, CityItemInfo cityItem) {
    return new DrinkDepotsAction(fragment, latitude, longitude, cityName, cityItem);
  }

  @Override public void call(Object o) {
    // The emitted value is cast to MallNearDepots; a value of another type throws
    // ClassCastException before the fragment is reached.
    DrinkFragment.invokeApplyDepots(fragment, latitude, longitude, cityName, cityItem, (com.b2c1919.app.model.entity.MallNearDepots) o);
  }
}
