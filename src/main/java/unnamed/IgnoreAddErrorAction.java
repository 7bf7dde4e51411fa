/*
 * Shared stateless error callback for removeProduct's setCart request; it passes the Throwable to
 * an empty static handler, so the failure is dropped.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreAddErrorAction implements Action1 {
  private static final IgnoreAddErrorAction INSTANCE = new IgnoreAddErrorAction();

  private IgnoreAddErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    ProductDetailPresenter.ignoreDeleteError((Throwable) p1);
  }
}
