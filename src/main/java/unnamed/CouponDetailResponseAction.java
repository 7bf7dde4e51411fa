/*
 * Success callback for the coupon detail request. It holds the presenter and the caller's action,
 * and passes each emitted response, cast to ResponseJson, with that action to deliverDetail, which
 * either calls the action or reports an error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CouponDetailResponseAction implements Action1 {
  private final CouponDetailPresenter presenter;

  private final Action1 action;

  private CouponDetailResponseAction(CouponDetailPresenter presenter, Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(CouponDetailPresenter presenter,
      Action1 action) {
    return new CouponDetailResponseAction(presenter, action);
  }

  private static Action1 createFromPresenter(CouponDetailPresenter presenter,
      Action1 action) {
    return new CouponDetailResponseAction(presenter, action);
  }

  @Override
  public void call(Object value) {
    presenter.deliverDetail(action, (ResponseJson) value);
  }
}
