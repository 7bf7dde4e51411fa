/*
 * Action1 that forwards each received value uncast, together with its HomeFragment, to the static
 * HomeFragment.onCityClick. No check is made on the value, so null is passed on as is.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

import rx.functions.Action1;

public final class CityClickAction implements Action1 {
  private final HomeFragment fragment;

  private CityClickAction(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 wrap(HomeFragment fragment) {
    return new CityClickAction(fragment);
  }

  public static Action1 create(HomeFragment fragment) {
    return new CityClickAction(fragment);
  }

  @Override
  public void call(Object o) {
    HomeFragment.onCityClick(this.fragment, o);
  }
}
