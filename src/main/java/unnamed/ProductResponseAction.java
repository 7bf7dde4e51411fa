/*
 * Success callback for the plain product-detail request; the ResponseJson goes to
 * handleProductResponse, which shows the product or signals that it is off sale.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProductResponseAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private ProductResponseAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new ProductResponseAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.handleProductResponse((ResponseJson) p1);
  }
}
