/*
 * RxJava Action0 bound to one PasswordFindActivity. Each call, which carries no value, runs the
 * static PasswordFindActivity.showFindSuccess on that activity.
 */
package unnamed;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

import rx.functions.Action0;

public final class PasswordFindStartAction implements Action0 {
  private final PasswordFindActivity activity;

  private PasswordFindStartAction(final PasswordFindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    PasswordFindActivity.showFindSuccess(activity);
  }

  public static Action0 create(final PasswordFindActivity activity) {
    return new PasswordFindStartAction(activity);
  }
}
