/*
 * Success callback for the filter request; it wraps the caller's action and passes each response,
 * cast to ResponseJson, to ProductSearchPresenter.deliverFilters.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductListInfo;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FilterSuccessAction implements Action1 {
  private final Action1 action;

  private FilterSuccessAction(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new FilterSuccessAction(action);
  }

  @Override
  public void call(java.lang.Object event) {
    // Only the ResponseJson type is checked by this cast; its ProductListInfo parameter is not.
    ProductSearchPresenter.deliverFilters(action, (ResponseJson<ProductListInfo>) event);
  }
}
