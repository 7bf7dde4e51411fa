/*
 * Action1 bound to one PasswordFindActivity. It passes each emitted value uncast to the static
 * PasswordFindActivity.requestCode, so the value's type is judged there.
 */
package unnamed;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

import rx.functions.Action1;

public final class PasswordFindDataAction implements Action1 {
  private final PasswordFindActivity activity;

  private PasswordFindDataAction(final PasswordFindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(final Object value) {
    PasswordFindActivity.requestCode(activity, value);
  }

  public static Action1 create(final PasswordFindActivity activity) {
    return new PasswordFindDataAction(activity);
  }
}
