/*
 * Stateless shared Action1 from getInstance. It casts each emitted value to String and passes it
 * to PasswordResetPresenter.logSent.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordResetLogSentAction implements Action1 {
  private static final PasswordResetLogSentAction instance = new PasswordResetLogSentAction();

  private PasswordResetLogSentAction() {
  }

  @Override
  public void call(final Object value) {
    PasswordResetPresenter.logSent((String) value);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
