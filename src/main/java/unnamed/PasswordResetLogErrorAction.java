/*
 * Stateless Action1, so the single instance from getInstance is shared by every caller. Each value
 * is cast to Throwable and passed to PasswordResetPresenter.logError.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordResetLogErrorAction implements Action1 {
  private static final PasswordResetLogErrorAction instance = new PasswordResetLogErrorAction();

  private PasswordResetLogErrorAction() {
  }

  @Override
  public void call(final Object value) {
    PasswordResetPresenter.logError((Throwable) value);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
