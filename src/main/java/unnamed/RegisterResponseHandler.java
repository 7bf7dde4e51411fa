/*
 * Callback for the request that RegisterPresenter.register submits: each ResponseJson goes to
 * handleRegisterResponse together with the caller's action, which receives the UserInfo on
 * success.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class RegisterResponseHandler implements Action1 {
  private final RegisterPresenter presenter;

  private final Action1 action;

  private RegisterResponseHandler(RegisterPresenter presenter, Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(RegisterPresenter presenter, Action1 action) {
    return new RegisterResponseHandler(presenter, action);
  }

  @Override
  public void call(Object o) {
    presenter.handleRegisterResponse(action, (ResponseJson) o);
  }
}
