/*
 * Stateless Action1, so the single instance from getInstance is shared by every caller. Each value
 * is cast to Throwable and passed to PasswordResetPresenter.logFailure.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordResetLogFailureAction implements Action1 {
  private static final PasswordResetLogFailureAction instance = new PasswordResetLogFailureAction(
      );

  private PasswordResetLogFailureAction() {
  }

  @Override
  public void call(final Object value) {
    PasswordResetPresenter.logFailure((Throwable) value);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
