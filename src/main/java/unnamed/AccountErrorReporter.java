/*
 * Wraps one password-reset presenter as an RxJava callback: every value it receives is cast to
 * Throwable and handed to logError.
 */
package unnamed;

import rx.functions.Action1;

final class AccountErrorReporter implements Action1 {
  private final PasswordResetPresenter presenter;

  private AccountErrorReporter(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PasswordResetPresenter presenter) {
    return new AccountErrorReporter(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.logError((Throwable) o);
  }
}
