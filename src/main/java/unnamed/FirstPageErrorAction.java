/*
 * Wraps a coupon page loader as an RxJava error callback that casts the value to Throwable and
 * forwards it to onFirstPageError; loadFirstPage passes it to submitRequest.
 */
package unnamed;

import rx.functions.Action1;

final class FirstPageErrorAction implements Action1 {
  private final CouponPageLoader presenter;

  private FirstPageErrorAction(CouponPageLoader presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPageLoader presenter) {
    return new FirstPageErrorAction(presenter);
  }

  private static Action1 createInternal(CouponPageLoader presenter) {
    return new FirstPageErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.onFirstPageError((java.lang.Throwable)o);
  }
}
