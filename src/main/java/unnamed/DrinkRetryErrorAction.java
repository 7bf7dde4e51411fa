/*
 * Error callback bound to one DrinkFragment; each emitted value is cast to Throwable and passed
 * with that fragment to invokeShowThrowableAlert.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkRetryErrorAction implements Action1 {

  private final DrinkFragment fragment;

  private DrinkRetryErrorAction(DrinkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(DrinkFragment fragment) {
    return new DrinkRetryErrorAction(fragment);
  }

  @Override public void call(Object o) {
    DrinkFragment.invokeShowThrowableAlert(fragment, (Throwable) o);
  }
}
