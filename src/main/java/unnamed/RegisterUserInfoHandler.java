/*
 * Casts each emitted value to UserInfo and passes it, with the captured activity, to
 * RegisterActivity.finishWithUser; it has the shape of the Action1<UserInfo> that
 * RegisterPresenter.register delivers the new user to.
 */
package unnamed;

import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.register.RegisterActivity;

import rx.functions.Action1;

public final class RegisterUserInfoHandler implements Action1 {
  private final RegisterActivity activity;

  private RegisterUserInfoHandler(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterUserInfoHandler(activity);
  }

  @Override
  public void call(Object o) {
    RegisterActivity.finishWithUser(activity, (UserInfo) o);
  }
}
