/*
 * An RxJava callback bound to one password-reset presenter: every value it receives is cast to
 * Throwable and forwarded to logFailure.
 */
package unnamed;

import rx.functions.Action1;

final class AccountFailureHandler implements Action1 {
  private final PasswordResetPresenter presenter;

  private AccountFailureHandler(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PasswordResetPresenter presenter) {
    return new AccountFailureHandler(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.logFailure((Throwable) o);
  }
}
