/*
 * Callback for the SMS request submitted by RegisterPresenter.sendSmsCode: each ResponseJson goes
 * to handleSmsResponse together with the caller's Action0, which runs only when the response is
 * ok.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action0;
import rx.functions.Action1;

final class SmsResponseHandler implements Action1 {
  private final RegisterPresenter presenter;

  private final Action0 action;

  private SmsResponseHandler(RegisterPresenter presenter, Action0 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(RegisterPresenter presenter, Action0 action) {
    return new SmsResponseHandler(presenter, action);
  }

  @Override
  public void call(Object o) {
    presenter.handleSmsResponse(action, (ResponseJson) o);
  }
}
