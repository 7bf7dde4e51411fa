/*
 * Action1 that casts each emitted value to List and passes it, with the held CityFragment, to
 * lambda$queryAreas$6; a non-List value throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.home.city.CityFragment;

import rx.functions.Action1;

public final class CityListAction implements Action1 {

  private final CityFragment fragment;

  private CityListAction(CityFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CityFragment fragment) {
    return new CityListAction(fragment);
  }

  @Override public void call(Object o) {
    CityFragment.lambda$queryAreas$6(fragment, (java.util.List) o);
  }
}
