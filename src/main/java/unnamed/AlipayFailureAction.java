/*
 * Adapts an RxJava error callback so a failed Alipay payment is reported through the presenter's
 * fixed Alipay error message.
 */
package unnamed;

import rx.functions.Action1;

final class AlipayFailureAction implements Action1 {
  private final PayPresenter presenter;

  private AlipayFailureAction(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // The cast means any value that is not a Throwable fails with ClassCastException.
    presenter.emitAlipayError((Throwable) value);
  }

  public static Action1 create(PayPresenter presenter) {
    return new AlipayFailureAction(presenter);
  }
}
