/*
 * Adapts an RxJava error callback for a failed Alipay pay-info request, passing the throwable to
 * the presenter's emitPayError.
 */
package unnamed;

import rx.functions.Action1;

final class PayErrorAction implements Action1 {
  private final PayPresenter presenter;

  private PayErrorAction(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // Any value that is not a Throwable fails here with ClassCastException.
    presenter.emitPayError((Throwable) value);
  }

  public static Action1 create(PayPresenter presenter) {
    return new PayErrorAction(presenter);
  }
}
