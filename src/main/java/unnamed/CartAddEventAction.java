/*
 * Stateless singleton that rebroadcasts a fetched cart bean as a CartAddEvent through
 * CartOperationBase. refreshCart uses it as its success handler.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

final class CartAddEventAction implements Action1 {
  private static final CartAddEventAction INSTANCE = new CartAddEventAction();

  private CartAddEventAction() {}

  @Override
  public void call(Object bean) {
    CartOperationBase.accessPostCartAddEvent((OrderCartBean) bean);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }
}
