/*
 * Success callback for the cart-count request in updateCartItem: casts the total to Integer and
 * passes it to notifyCartCountChange, which broadcasts it on the EventBus.
 */
package unnamed;

import rx.functions.Action1;

final class NotifyCartChangeAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private NotifyCartChangeAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new NotifyCartChangeAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.notifyCartCountChange((Integer) p1);
  }
}
