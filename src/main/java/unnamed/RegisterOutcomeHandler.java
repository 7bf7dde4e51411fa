/*
 * Binds one RegisterActivity to an RxJava callback: each emitted value is passed unchanged,
 * together with that activity, to the static RegisterActivity.requestCode.
 */
package unnamed;

import com.b2c1919.app.ui.register.RegisterActivity;

import rx.functions.Action1;

public final class RegisterOutcomeHandler implements Action1 {
  private final RegisterActivity activity;

  private RegisterOutcomeHandler(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterOutcomeHandler(activity);
  }

  @Override
  public void call(Object o) {
    RegisterActivity.requestCode(activity, o);
  }
}
