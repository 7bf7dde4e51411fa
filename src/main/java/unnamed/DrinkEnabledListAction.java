/*
 * Action1 holding a DrinkFragment and a boolean fixed at creation. Each emitted List is passed
 * with both to invokeShowFloatingAdv, so the flag stays the same for every emission.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.DrinkFragment;

import rx.functions.Action1;

public final class DrinkEnabledListAction implements Action1 {

  private final DrinkFragment fragment;
  private final boolean flag;

  private DrinkEnabledListAction(DrinkFragment fragment, boolean flag) {
    this.fragment = fragment;
    this.flag = flag;
  }

  public static Action1 create(DrinkFragment fragment, boolean flag) {
    return new DrinkEnabledListAction(fragment, flag);
  }

  @Override public void call(Object o) {
    DrinkFragment.invokeShowFloatingAdv(fragment, flag, (java.util.List) o);
  }
}
