/*
 * RxJava Action0 bound to one PasswordFindActivity. Each call, which carries no value, runs the
 * static PasswordFindActivity.startCountdown on that activity.
 */
package unnamed;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

import rx.functions.Action0;

public final class PasswordFindResetAction implements Action0 {
  private final PasswordFindActivity activity;

  private PasswordFindResetAction(final PasswordFindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    PasswordFindActivity.startCountdown(activity);
  }

  public static Action0 create(final PasswordFindActivity activity) {
    return new PasswordFindResetAction(activity);
  }
}
