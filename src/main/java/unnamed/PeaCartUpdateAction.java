/*
 * Pairs one CartPresenter2.ProductItem with an onDone callback. Each emitted value is cast to
 * OrderCartBean and handed, with onDone, to the item's refreshAfterUpdate.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action0;
import rx.functions.Action1;

final class PeaCartUpdateAction implements Action1 {
  private final CartPresenter2.ProductItem host;

  /**
   * Forwarded as is; this class never invokes it directly.
   */
  private final Action0 onDone;

  private PeaCartUpdateAction(CartPresenter2.ProductItem host, Action0 onDone) {
    this.host = host;
    this.onDone = onDone;
  }

  public static Action1 create(CartPresenter2.ProductItem host, Action0 onDone) {
    return new PeaCartUpdateAction(host, onDone);
  }

  private static Action1 createFromHost(CartPresenter2.ProductItem host, Action0 onDone) {
    return new PeaCartUpdateAction(host, onDone);
  }

  @Override
  public void call(Object value) {
    host.refreshAfterUpdate(onDone, (OrderCartBean) value);
  }
}
