/*
 * Shared stateless error callback for the cart-count request made in removeCartProduct; it
 * forwards to the empty static ignoreClearError, dropping the failure.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreDeleteErrorAction implements Action1 {
  private static final IgnoreDeleteErrorAction INSTANCE = new IgnoreDeleteErrorAction();

  private IgnoreDeleteErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    ProductDetailPresenter.ignoreClearError((Throwable) p1);
  }
}
