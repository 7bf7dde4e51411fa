/*
 * Error handler that loadDetail passes to submitRequest: call casts the value to Throwable and
 * forwards it to emitPayError.
 */
package unnamed;

import rx.functions.Action1;

final class OrderDetailErrorCallback implements Action1 {
  private final OrderDetailPresenter presenter;

  private OrderDetailErrorCallback(OrderDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderDetailPresenter presenter) {
    return new OrderDetailErrorCallback(presenter);
  }

  private static Action1 obtain(OrderDetailPresenter presenter) {
    return new OrderDetailErrorCallback(presenter);
  }

  @Override
  public void call(Object value) {
    // emitPayError converts the throwable with getError and emits the result on the presenter's
    // error subject.
    presenter.emitPayError((Throwable) value);
  }
}
