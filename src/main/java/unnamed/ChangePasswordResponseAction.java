/*
 * Response callback for the change-password request. It keeps the presenter and the caller's
 * Action0 onSuccess, and hands both, with the emitted object cast to ResponseJson, to
 * handleChangeResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action0;
import rx.functions.Action1;

final class ChangePasswordResponseAction implements Action1 {
  private final ChangePasswordPresenter presenter;

  private final Action0 onSuccess;

  private ChangePasswordResponseAction(ChangePasswordPresenter presenter, Action0 onSuccess) {
    this.presenter = presenter;
    this.onSuccess = onSuccess;
  }

  public static Action1 create(ChangePasswordPresenter presenter, Action0 onSuccess) {
    return new ChangePasswordResponseAction(presenter, onSuccess);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.handleChangeResponse(this.onSuccess, (ResponseJson)o);
  }
}
