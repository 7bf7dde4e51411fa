/*
 * Func1 bound to one PasswordFindActivity. It casts each input to Boolean, passes it to the static
 * PasswordFindActivity.resolveCodeEnabled, and returns that result as the mapped value.
 */
package unnamed;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

import rx.functions.Func1;

public final class PasswordFindToggleFunc implements Func1 {
  private final PasswordFindActivity activity;

  private PasswordFindToggleFunc(final PasswordFindActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(final Object value) {
    Object result = PasswordFindActivity.resolveCodeEnabled(activity, (Boolean) value);
    return result;
  }

  public static Func1 create(final PasswordFindActivity activity) {
    return new PasswordFindToggleFunc(activity);
  }
}
