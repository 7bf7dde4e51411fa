/*
 * Shared stateless error callback for addProduct's setCart request; the Throwable goes to the
 * empty static ignoreCountError, so nothing reacts to the failure.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreCountErrorAction implements Action1 {
  private static final IgnoreCountErrorAction INSTANCE = new IgnoreCountErrorAction();

  private IgnoreCountErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    ProductDetailPresenter.ignoreCountError((Throwable) p1);
  }
}
