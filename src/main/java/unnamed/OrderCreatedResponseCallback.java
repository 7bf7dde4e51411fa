/*
 * Success handler that pay() pairs with the cod request: call casts the value to ResponseJson and
 * hands it to onOrderCreated.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class OrderCreatedResponseCallback implements Action1 {
  private final OrderDetailPresenter presenter;

  private OrderCreatedResponseCallback(OrderDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderDetailPresenter presenter) {
    return new OrderCreatedResponseCallback(presenter);
  }

  private static Action1 obtain(OrderDetailPresenter presenter) {
    return new OrderCreatedResponseCallback(presenter);
  }

  @Override
  public void call(Object value) {
    // onOrderCreated reports res.data.orderId through notifyPaySuccess when the response is ok,
    // and otherwise throws TextErrorException with the server message.
    presenter.onOrderCreated((ResponseJson) value);
  }
}
