/*
 * Error callback for the coupon detail request. Each emitted value is cast to Throwable and handed
 * to the bound presenter's handleError, which publishes it on the presenter's error stream.
 */
package unnamed;

import rx.functions.Action1;

final class CouponDetailErrorAction implements Action1 {
  private final CouponDetailPresenter presenter;

  private CouponDetailErrorAction(CouponDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponDetailPresenter presenter) {
    return new CouponDetailErrorAction(presenter);
  }

  private static Action1 createFromPresenter(CouponDetailPresenter presenter) {
    return new CouponDetailErrorAction(presenter);
  }

  @Override
  public void call(Object value) {
    presenter.handleError((Throwable) value);
  }
}
