/*
 * Action1 that carries the context of a depot lookup (coordinates, address, city id and a keyword)
 * alongside a NewHomeFragment. When a result arrives, it is cast to MallNearDepots and passed with
 * all six captured values to NewHomeFragment.forwardApplyNearDepots, so the handler sees the
 * inputs behind that result.
 */
package unnamed;

import com.b2c1919.app.model.entity.MallNearDepots;
import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

import rx.functions.Action1;

public final class NewHomeDepotsAction implements Action1 {
  private final NewHomeFragment fragment;
  private final double latitude;
  private final double longitude;
  private final String address;
  /**
   * A primitive long, so the id cannot be null here; only address, keyword and the received result
   * can be.
   */
  private final long cityId;
  private final String keyword;

  private NewHomeDepotsAction(NewHomeFragment fragment, double latitude, double longitude, String address, long cityId, String keyword) {
    this.fragment = fragment;
    this.latitude = latitude;
    this.longitude = longitude;
    this.address = address;
    this.cityId = cityId;
    this.keyword = keyword;
  }

  public static Action1 create(NewHomeFragment fragment, double latitude, double longitude, String address, long cityId, String keyword) {
    return new NewHomeDepotsAction(fragment, latitude, longitude, address, cityId, keyword);
  }

  private static Action1 wrap(NewHomeFragment fragment, double latitude, double longitude, String address, long cityId, String keyword) {
    return new NewHomeDepotsAction(fragment, latitude, longitude, address, cityId, keyword);
  }

  @Override
  public void call(Object o) {

    NewHomeFragment.forwardApplyNearDepots(this.fragment, this.latitude, this.longitude, this.address, this.cityId, this.keyword, (MallNearDepots) o);
  }
}
