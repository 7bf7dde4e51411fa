/*
 * Success callback for the cart-count request in removeCartProduct; the Integer total goes to
 * postCartChange, which posts the cart events on the EventBus.
 */
package unnamed;

import rx.functions.Action1;

final class PostCartChangeAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private PostCartChangeAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new PostCartChangeAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.postCartChange((Integer) p1);
  }
}
