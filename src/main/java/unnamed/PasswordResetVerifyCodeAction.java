/*
 * Action1 bound to one presenter. It casts each value to String and passes it to setVerifyCode,
 * which stores it and republishes both validity subjects.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordResetVerifyCodeAction implements Action1 {
  private final PasswordResetPresenter presenter;

  private PasswordResetVerifyCodeAction(final PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(final PasswordResetPresenter presenter) {
    return new PasswordResetVerifyCodeAction(presenter);
  }

  @Override
  public void call(final Object verifyCode) {
    presenter.setVerifyCode((String)verifyCode);
  }
}
