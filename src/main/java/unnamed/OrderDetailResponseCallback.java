/*
 * Success handler that loadDetail passes to submitRequest: call casts the value to ResponseJson
 * and passes it to onDetailResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class OrderDetailResponseCallback implements Action1 {
  private final OrderDetailPresenter presenter;

  private OrderDetailResponseCallback(OrderDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderDetailPresenter presenter) {
    return new OrderDetailResponseCallback(presenter);
  }

  private static Action1 obtain(OrderDetailPresenter presenter) {
    return new OrderDetailResponseCallback(presenter);
  }

  @Override
  public void call(Object value) {
    // onDetailResponse stores and publishes the detail when the response is ok, and otherwise
    // throws TextErrorException with the server message.
    presenter.onDetailResponse((ResponseJson) value);
  }
}
