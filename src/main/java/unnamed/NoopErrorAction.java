/*
 * Shared error handler that casts each value to Throwable and passes it to the empty
 * ChangePasswordPresenter.ignoreError.
 */
package unnamed;

import rx.functions.Action1;

final class NoopErrorAction implements Action1 {
  private static final NoopErrorAction instance = new NoopErrorAction();

  private NoopErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(java.lang.Object o) {
    ChangePasswordPresenter.ignoreError((Throwable)o);
  }
}
