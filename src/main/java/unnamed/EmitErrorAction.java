/*
 * Adapts an RxJava error callback for a failed WeiXin pay-info request, passing the throwable to
 * the presenter's emitError.
 */
package unnamed;

import rx.functions.Action1;

final class EmitErrorAction implements Action1 {
  private final PayPresenter presenter;

  private EmitErrorAction(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // The cast rejects any value that is not a Throwable.
    presenter.emitError((Throwable) value);
  }

  public static Action1 create(PayPresenter presenter) {
    return new EmitErrorAction(presenter);
  }
}
