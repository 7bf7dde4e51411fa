/*
 * Success callback created by CouponListPresenter.loadCoupon. It holds the presenter and the
 * caller's action, and passes each response to deliverCouponList.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CouponPageResponseAction implements Action1 {
  private final CouponListPresenter presenter;

  private final Action1 action;

  private CouponPageResponseAction(CouponListPresenter presenter, Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(CouponListPresenter presenter, Action1 action) {
    return new CouponPageResponseAction(presenter, action);
  }

  private static Action1 createFromPresenter(CouponListPresenter presenter, Action1 action) {
    return new CouponPageResponseAction(presenter, action);
  }

  @Override
  public void call(Object value) {
    // The cast to ResponseJson<String> is unchecked, so the data type inside the response is not
    // verified here.
    presenter.deliverCouponList(action, (ResponseJson<String>) value);
  }
}
