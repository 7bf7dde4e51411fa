/*
 * Error callback created by CouponListPresenter.loadCouponList. Each emitted value is cast to
 * Throwable and passed to the presenter's notifyFailure, which publishes it on the error stream.
 */
package unnamed;

import rx.functions.Action1;

final class CouponListErrorAction implements Action1 {
  private final CouponListPresenter presenter;

  private CouponListErrorAction(CouponListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponListPresenter presenter) {
    return new CouponListErrorAction(presenter);
  }

  private static Action1 createFromPresenter(CouponListPresenter presenter) {
    return new CouponListErrorAction(presenter);
  }

  @Override
  public void call(Object value) {
    presenter.notifyFailure((Throwable) value);
  }
}
