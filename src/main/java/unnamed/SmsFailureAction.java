/*
 * Stateless singleton callback: each value is cast to Throwable and passed to
 * RegisterPresenter.onSmsFailure; used as the error callback in handleSmsResponse.
 */
package unnamed;

import rx.functions.Action1;

final class SmsFailureAction implements Action1 {
  private static final SmsFailureAction INSTANCE = new SmsFailureAction();

  private SmsFailureAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    RegisterPresenter.onSmsFailure((Throwable) o);
  }
}
