/*
 * Action1 that casts each value to a raw List and hands it, with the bound fragment, to
 * CityListFragment.dispatchCities. Element types are not checked here, so a wrong element type
 * only shows up where the list is read.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.address.CityListFragment;

import java.util.List;

import rx.functions.Action1;

public final class CityListResultAction implements Action1 {
  private final CityListFragment fragment;

  private CityListResultAction(CityListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CityListFragment fragment) {
    return new CityListResultAction(fragment);
  }

  private static Action1 wrap(CityListFragment fragment) {
    return new CityListResultAction(fragment);
  }

  @Override
  public void call(Object o) {
    CityListFragment.dispatchCities(this.fragment, (List) o);
  }
}
