/*
 * Action1 bound to one PasswordFindActivity. It hands each emitted value, without a cast, to the
 * static PasswordFindActivity.submitNewPassword.
 */
package unnamed;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

import rx.functions.Action1;

public final class PasswordFindStatusAction implements Action1 {
  private final PasswordFindActivity activity;

  private PasswordFindStatusAction(final PasswordFindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(final Object value) {
    PasswordFindActivity.submitNewPassword(activity, value);
  }

  public static Action1 create(final PasswordFindActivity activity) {
    return new PasswordFindStatusAction(activity);
  }
}
