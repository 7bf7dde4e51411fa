/*
 * Error callback that RegisterPresenter.sendSmsCode attaches to the SMS request; it casts the
 * failure to Throwable and publishes it through showError.
 */
package unnamed;

import rx.functions.Action1;

final class SmsErrorHandler implements Action1 {
  private final RegisterPresenter presenter;

  private SmsErrorHandler(RegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RegisterPresenter presenter) {
    return new SmsErrorHandler(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.showError((Throwable) o);
  }
}
