/*
 * Error callback for the change-password request: each emitted object is cast to Throwable and
 * passed to ChangePasswordPresenter.handleError, which reports it on error.
 */
package unnamed;

import rx.functions.Action1;

final class ChangePasswordErrorAction implements Action1 {
  private final ChangePasswordPresenter presenter;

  private ChangePasswordErrorAction(ChangePasswordPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ChangePasswordPresenter presenter) {
    return new ChangePasswordErrorAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.handleError((Throwable)o);
  }
}
