/*
 * Wraps a coupon page loader and the caller's list action as an RxJava success callback.
 * loadFirstPage passes it to submitRequest, and each response goes to handleNextPage together with
 * the stored action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class NextPageSuccessAction implements Action1 {
  private final CouponPageLoader presenter;
  private final Action1 action;

  private NextPageSuccessAction(CouponPageLoader presenter, Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(CouponPageLoader presenter, Action1 action) {
    return new NextPageSuccessAction(presenter, action);
  }

  private static Action1 createInternal(CouponPageLoader presenter, Action1 action) {
    return new NextPageSuccessAction(presenter, action);
  }

  @Override
  public void call(Object o) {
    // A value that is not a ResponseJson throws ClassCastException here; its generic types are not
    // checked.
    presenter.handleNextPage(action, (ResponseJson<com.b2c1919.app.model.entity.PageInfo<com.b2c1919.app.model.entity.CouponInfo>>)o);
  }
}
