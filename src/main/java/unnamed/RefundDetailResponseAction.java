/*
 * Bridges the refund detail request to the presenter: each item is cast to ResponseJson and passed
 * to handleResponse. Any TextErrorException it throws propagates out of call.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class RefundDetailResponseAction implements Action1 {
  private final RefundDetailPresenter presenter;

  private RefundDetailResponseAction(RefundDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RefundDetailPresenter presenter) {
    return new RefundDetailResponseAction(presenter);
  }

  @Override
  public void call(Object it) {
    presenter.handleResponse((ResponseJson) it);
  }
}
