/*
 * An Action0 that calls the static RegisterActivity.startCountdown for the activity captured at
 * creation; it has the shape of the Action0 that RegisterPresenter.sendSmsCode takes.
 */
package unnamed;

import com.b2c1919.app.ui.register.RegisterActivity;

import rx.functions.Action0;

public final class RegisterResetAction implements Action0 {
  private final RegisterActivity activity;

  private RegisterResetAction(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(RegisterActivity activity) {
    return new RegisterResetAction(activity);
  }

  @Override
  public void call() {
    RegisterActivity.startCountdown(activity);
  }
}
