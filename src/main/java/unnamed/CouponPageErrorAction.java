/*
 * Error callback created by CouponListPresenter.loadCoupon. Each emitted value is cast to
 * Throwable and passed to the presenter's notifyError, which publishes it on the error stream.
 */
package unnamed;

import rx.functions.Action1;

final class CouponPageErrorAction implements Action1 {
  private final CouponListPresenter presenter;

  private CouponPageErrorAction(CouponListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponListPresenter presenter) {
    return new CouponPageErrorAction(presenter);
  }

  private static Action1 createFromPresenter(CouponListPresenter presenter) {
    return new CouponPageErrorAction(presenter);
  }

  @Override
  public void call(Object value) {
    presenter.notifyError((Throwable) value);
  }
}
