/*
 * Stateless error callback shared as one instance; each Throwable is handed to
 * DrinkFragment$1.invokeIgnoreError, and no fragment reference is kept.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment$1;

import rx.functions.Action1;

public final class DrinkErrorLogAction implements Action1 {

  private static final DrinkErrorLogAction INSTANCE = new DrinkErrorLogAction();

  private DrinkErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    DrinkFragment$1.invokeIgnoreError((Throwable) o);
  }
}
