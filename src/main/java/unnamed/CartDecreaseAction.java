package unnamed;

import com.b2c1919.app.dao.DrinkOrderCartBean;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Used as the success action of the setCart call in removeProduct. It routes the
 * returned cart bean to removeCartProduct.
 */
final class CartDecreaseAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private final long productId;

  private final Action0 action;

  private CartDecreaseAction(ProductDetailPresenter presenter, long productId, Action0 action) {
    this.presenter = presenter;
    this.productId = productId;
    this.action = action;
  }

  public static Action1 create(ProductDetailPresenter presenter, long productId, Action0 action) {
    return new CartDecreaseAction(presenter, productId, action);
  }

  @Override
  public void call(Object p1) {
    this.presenter.removeCartProduct(this.productId, this.action, (DrinkOrderCartBean) p1);
  }
}
