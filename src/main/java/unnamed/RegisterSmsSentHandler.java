/*
 * Binds one RegisterActivity to an RxJava callback: each emitted value is passed unchanged, with
 * that activity, to the static RegisterActivity.openProtocol.
 */
package unnamed;

import com.b2c1919.app.ui.register.RegisterActivity;

import rx.functions.Action1;

public final class RegisterSmsSentHandler implements Action1 {
  private final RegisterActivity activity;

  private RegisterSmsSentHandler(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterSmsSentHandler(activity);
  }

  @Override
  public void call(Object o) {
    RegisterActivity.openProtocol(activity, o);
  }
}
