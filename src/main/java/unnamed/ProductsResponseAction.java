/*
 * Adapts the RxJava success callback of requestProducts. It hands the response and the caller's
 * callback to handleProductsResponse, which builds the flat product list.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogInfo;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProductsResponseAction implements Action1 {
  private final OrderPromotionPresenter presenter;
  private final Action1 callback;

  private ProductsResponseAction(OrderPromotionPresenter presenter, Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  @Override public void call(Object value) {
    // The raw value is cast unchecked, so a wrong payload type fails only when its data is read.
    presenter.handleProductsResponse(callback, (ResponseJson<OrderPromotionDialogInfo>) value);
  }

  public static Action1 create(OrderPromotionPresenter presenter, Action1 callback) {
    return new ProductsResponseAction(presenter, callback);
  }
}
