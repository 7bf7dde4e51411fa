/*
 * Stateless singleton callback: each value is cast to String and passed to
 * RegisterPresenter.onSmsSuccess; handleSmsResponse uses it as the success callback.
 */
package unnamed;

import rx.functions.Action1;

final class SmsSuccessAction implements Action1 {
  private static final SmsSuccessAction INSTANCE = new SmsSuccessAction();

  private SmsSuccessAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    RegisterPresenter.onSmsSuccess((String) o);
  }
}
