/*
 * Adapts the password-reset presenter to an RxJava single-value callback: each emitted value is
 * cast to ResponseJson and passed, with the Action0 captured at creation, to
 * onResetPasswordResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action0;
import rx.functions.Action1;

final class AccountActionResultHandler implements Action1 {
  private final PasswordResetPresenter presenter;

  private final Action0 action;

  private AccountActionResultHandler(PasswordResetPresenter presenter, Action0 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(PasswordResetPresenter presenter, Action0 action) {
    return new AccountActionResultHandler(presenter, action);
  }

  @Override
  public void call(Object o) {
    presenter.onResetPasswordResponse(action, (ResponseJson) o);
  }
}
