/*
 * Wraps a coupon page loader as an RxJava error callback that casts the value to Throwable and
 * forwards it to onNextPageError; loadNextPage passes it to submitRequest.
 */
package unnamed;

import rx.functions.Action1;

final class NextPageErrorAction implements Action1 {
  private final CouponPageLoader presenter;

  private NextPageErrorAction(CouponPageLoader presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPageLoader presenter) {
    return new NextPageErrorAction(presenter);
  }

  private static Action1 createInternal(CouponPageLoader presenter) {
    return new NextPageErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.onNextPageError((java.lang.Throwable)o);
  }
}
