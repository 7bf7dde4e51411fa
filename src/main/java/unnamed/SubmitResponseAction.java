/*
 * Response callback for the bank-card save. It keeps the presenter and the caller's Action1
 * onSuccess, and hands both, with the emitted object cast to ResponseJson, to
 * handleSubmitResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class SubmitResponseAction implements Action1 {
  private final BankcardPresenter presenter;

  private final Action1 onSuccess;

  private SubmitResponseAction(BankcardPresenter presenter, Action1 onSuccess) {
    this.presenter = presenter;
    this.onSuccess = onSuccess;
  }

  public static Action1 create(BankcardPresenter presenter, Action1 onSuccess) {
    return new SubmitResponseAction(presenter, onSuccess);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.handleSubmitResponse(this.onSuccess, (ResponseJson)o);
  }
}
