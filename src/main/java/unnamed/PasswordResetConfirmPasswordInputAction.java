/*
 * Action1 bound to one presenter. It casts each value to String and passes it to
 * setConfirmPassword, which stores it and republishes the presenter's validity subjects.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordResetConfirmPasswordInputAction implements Action1 {
  private final PasswordResetPresenter presenter;

  private PasswordResetConfirmPasswordInputAction(final PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(final Object value) {
    presenter.setConfirmPassword((String) value);
  }

  public static Action1 create(final PasswordResetPresenter presenter) {
    return new PasswordResetConfirmPasswordInputAction(presenter);
  }
}
