/*
 * Error handler that pay() pairs with the balance request: call casts the failure to Throwable and
 * hands it to emitError.
 */
package unnamed;

import rx.functions.Action1;

final class PayErrorCallback implements Action1 {
  private final OrderDetailPresenter presenter;

  private PayErrorCallback(OrderDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderDetailPresenter presenter) {
    return new PayErrorCallback(presenter);
  }

  private static Action1 obtain(OrderDetailPresenter presenter) {
    return new PayErrorCallback(presenter);
  }

  @Override
  public void call(Object value) {
    // emitError converts the throwable with getError and emits the result on the error subject.
    presenter.emitError((Throwable) value);
  }
}
