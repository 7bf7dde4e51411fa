/*
 * Action1 bound to a NewHomeFragment. It casts each received value to Throwable and forwards it to
 * NewHomeFragment.forwardShowLoadError; a null passes the cast unchanged.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

import rx.functions.Action1;

public final class NewHomeFailureAction implements Action1 {
  private final NewHomeFragment fragment;

  private NewHomeFailureAction(NewHomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NewHomeFragment fragment) {
    return new NewHomeFailureAction(fragment);
  }

  private static Action1 wrap(NewHomeFragment fragment) {
    return new NewHomeFailureAction(fragment);
  }

  @Override
  public void call(Object o) {

    NewHomeFragment.forwardShowLoadError(this.fragment, (java.lang.Throwable) o);
  }
}
