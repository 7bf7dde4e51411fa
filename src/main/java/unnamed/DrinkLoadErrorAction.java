/*
 * Error callback bound to one DrinkFragment; each emitted value is cast to Throwable and handed to
 * invokeShowNetworkError.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkLoadErrorAction implements Action1 {

  private final DrinkFragment fragment;

  private DrinkLoadErrorAction(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(DrinkFragment fragment) {
    return new DrinkLoadErrorAction(fragment);
  }

  @Override public void call(Object o) {
    DrinkFragment.invokeShowNetworkError(fragment, (Throwable) o);
  }
}
