/*
 * Shared stateless error callback for the cart-count request in updateCartItem; forwarding to the
 * empty ignoreRemoveError drops the failure without any user feedback.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreRemoveErrorAction implements Action1 {
  private static final IgnoreRemoveErrorAction INSTANCE = new IgnoreRemoveErrorAction();

  private IgnoreRemoveErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    ProductDetailPresenter.ignoreRemoveError((Throwable) p1);
  }
}
