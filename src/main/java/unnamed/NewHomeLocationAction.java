/*
 * Action1 holding a NewHomeFragment plus the latitude, longitude and address a location lookup was
 * made for. On each value it casts to CityItemInfo and calls NewHomeFragment.forwardSelectCity
 * with the captured location and that city.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

import rx.functions.Action1;

public final class NewHomeLocationAction implements Action1 {
  private final NewHomeFragment fragment;
  private final double latitude;
  private final double longitude;
  /**
   * Held as given and possibly null. The coordinates are primitives, so only this field and the
   * city can be null when forwarded.
   */
  private final String address;

  private NewHomeLocationAction(NewHomeFragment newHomeFragment, double latitude, double longitude, String address) {
    this.fragment = newHomeFragment;
    this.latitude = latitude;
    this.longitude = longitude;
    this.address = address;
  }

  public static Action1 create(NewHomeFragment fragment, double latitude, double longitude, String address) {
    return new NewHomeLocationAction(fragment, latitude, longitude, address);
  }

  private static Action1 wrap(NewHomeFragment fragment, double latitude, double longitude, String address) {
    return new NewHomeLocationAction(fragment, latitude, longitude, address);
  }

  @Override
  public void call(Object o) {

    NewHomeFragment.forwardSelectCity(this.fragment, this.latitude, this.longitude, this.address, (CityItemInfo) o);
  }
}
