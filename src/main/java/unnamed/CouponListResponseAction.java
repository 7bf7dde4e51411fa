/*
 * Success callback created by CouponListPresenter.loadCouponList. It holds the presenter and the
 * caller's action, and passes each response, cast to ResponseJson, to deliverPage, which stores
 * the page number and hands the items to the action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CouponListResponseAction implements Action1 {
  private final CouponListPresenter presenter;

  private final Action1 action;

  private CouponListResponseAction(CouponListPresenter presenter, Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(CouponListPresenter presenter, Action1 action) {
    return new CouponListResponseAction(presenter, action);
  }

  private static Action1 createFromPresenter(CouponListPresenter presenter, Action1 action) {
    return new CouponListResponseAction(presenter, action);
  }

  @Override
  public void call(Object value) {
    presenter.deliverPage(action, (ResponseJson) value);
  }
}
