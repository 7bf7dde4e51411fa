/*
 * A single shared instance that casts each received item to Throwable and passes it to
 * OrderSubmitPresenter.ignoreNetworkError.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
  private static final ErrorLogAction INSTANCE = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object it) {
    OrderSubmitPresenter.ignoreNetworkError((Throwable) it);
  }
}
