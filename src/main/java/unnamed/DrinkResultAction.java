/*
 * Action1 bound to one DrinkFragment; each emitted value is passed uncast to invokeOnNewsClicked,
 * so a value of any type reaches that handler.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkResultAction implements Action1 {

  private final DrinkFragment fragment;

  private DrinkResultAction(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(DrinkFragment fragment) {
    return new DrinkResultAction(fragment);
  }

  @Override public void call(Object o) {
    DrinkFragment.invokeOnNewsClicked(fragment, o);
  }
}
