/*
 * Ties one CartPresenter2.ProductItem to an onDone callback. Every emitted value is cast to
 * OrderCartBean and handed, along with onDone, to the item's refreshCount; a value of another type
 * throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action0;
import rx.functions.Action1;

final class PeaCartCompleteAction implements Action1 {
  private final CartPresenter2.ProductItem host;

  private final Action0 onDone;

  private PeaCartCompleteAction(CartPresenter2.ProductItem host, Action0 onDone) {
    this.host = host;
    this.onDone = onDone;
  }

  public static Action1 create(CartPresenter2.ProductItem host, Action0 onDone) {
    return new PeaCartCompleteAction(host, onDone);
  }

  private static Action1 createFromHost(CartPresenter2.ProductItem host, Action0 onDone) {
    return new PeaCartCompleteAction(host, onDone);
  }

  @Override
  public void call(Object value) {
    host.refreshCount(onDone, (OrderCartBean) value);
  }
}
