/*
 * Adapts RxJava's Action1 to OrderDetailPresenter for the cod request in pay(): call casts the
 * failure to Throwable and passes it to emitAlipayError, which emits getError's result on the
 * error subject.
 */
package unnamed;

import rx.functions.Action1;

final class OrderCreatedErrorCallback implements Action1 {
  private final OrderDetailPresenter presenter;

  private OrderCreatedErrorCallback(OrderDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderDetailPresenter presenter) {
    return new OrderCreatedErrorCallback(presenter);
  }

  private static Action1 obtain(OrderDetailPresenter presenter) {
    return new OrderCreatedErrorCallback(presenter);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails here with ClassCastException.
    presenter.emitAlipayError((Throwable) value);
  }
}
