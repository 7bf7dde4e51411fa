/*
 * Action1 that casts each emitted value to String and passes it, with the held CityFragment, to
 * lambda$onViewCreated$0; a value of any other type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.home.city.CityFragment;

import rx.functions.Action1;

public final class CitySelectAction implements Action1 {

  private final CityFragment fragment;

  private CitySelectAction(CityFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CityFragment fragment) {
    return new CitySelectAction(fragment);
  }

  @Override public void call(Object o) {
    CityFragment.lambda$onViewCreated$0(fragment, (String) o);
  }
}
