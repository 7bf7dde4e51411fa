/*
 * Action1 that carries a latitude, a longitude and a city name fixed at creation. When a city item
 * is emitted, it calls invokeLoadDepots with all four, turning a city result into a depot load.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkLocationAction implements Action1 {

  private final DrinkFragment fragment;
  private final double latitude;
  private final double longitude;
  private final String cityName;

  private DrinkLocationAction(DrinkFragment fragment, double latitude, double longitude,
      String cityName) {
    this.fragment = fragment;
    this.latitude = latitude;
    this.longitude = longitude;
    this.cityName = cityName;
  }

  public static Action1 create(DrinkFragment fragment, double latitude, double longitude,
      String cityName) {
    return new DrinkLocationAction(fragment, latitude, longitude, cityName);
  }

  @Override public void call(Object o) {
    // The emitted value must be a CityItemInfo; a value of any other type throws
    // ClassCastException.
    DrinkFragment.invokeLoadDepots(fragment, latitude, longitude, cityName,
        (com.b2c1919.app.model.entity.CityItemInfo) o);
  }
}
