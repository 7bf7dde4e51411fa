/*
 * Success callback for fetchCartIds: casts the result to List and hands it to applyCartCounts,
 * which broadcasts the count for the open product.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class CartAddAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private CartAddAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new CartAddAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.applyCartCounts((List) p1);
  }
}
