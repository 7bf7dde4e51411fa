/*
 * Action1 that casts each value to Throwable and gives it, with the bound NewHomeFragment, to
 * NewHomeFragment.forwardHandleLoadFailure. A non-Throwable value throws ClassCastException inside
 * call.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

import rx.functions.Action1;

public final class NewHomeErrorAction implements Action1 {
  private final NewHomeFragment fragment;

  private NewHomeErrorAction(NewHomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NewHomeFragment fragment) {
    return new NewHomeErrorAction(fragment);
  }

  private static Action1 wrap(NewHomeFragment fragment) {
    return new NewHomeErrorAction(fragment);
  }

  @Override
  public void call(Object o) {

    NewHomeFragment.forwardHandleLoadFailure(this.fragment, (java.lang.Throwable) o);
  }
}
