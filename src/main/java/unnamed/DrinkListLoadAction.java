/*
 * Action1 that casts each emitted value to List and passes it, with the held DrinkFragment, to
 * invokeShowSuggestions; a non-List value throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkListLoadAction implements Action1 {

  private final DrinkFragment fragment;

  private DrinkListLoadAction(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(DrinkFragment fragment) {
    return new DrinkListLoadAction(fragment);
  }

  @Override public void call(Object o) {
    DrinkFragment.invokeShowSuggestions(fragment, (java.util.List) o);
  }
}
