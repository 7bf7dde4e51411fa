/*
 * Success callback for the depot product-detail request used when isKuaihe is set; the
 * ResponseJson goes to handleProductDetailResponse, which shows the product and pushes its prices
 * again.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProductDetailAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private ProductDetailAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new ProductDetailAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.handleProductDetailResponse((ResponseJson) p1);
  }
}
