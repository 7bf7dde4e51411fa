/*
 * Adapts the RxJava success callback of requestProductRows. It hands the server response and the
 * caller's callback to handleItemResponse, which builds the padded row list.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogInfo;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ItemResponseAction implements Action1 {
  private final OrderPromotionPresenter presenter;
  private final Action1 callback;

  private ItemResponseAction(OrderPromotionPresenter presenter, Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  @Override public void call(Object value) {
    // The callback is passed along untouched, and it is invoked only if the response is ok.
    presenter.handleItemResponse(callback, (ResponseJson<OrderPromotionDialogInfo>) value);
  }

  public static Action1 create(OrderPromotionPresenter presenter, Action1 callback) {
    return new ItemResponseAction(presenter, callback);
  }
}
