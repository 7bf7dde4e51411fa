/*
 * Feeds each emitted value, cast to String, into ChangePasswordPresenter.setConfirmPassword, which
 * stores it and recomputes the submittable flag.
 */
package unnamed;

import rx.functions.Action1;

final class ConfirmPasswordAction implements Action1 {
  private final ChangePasswordPresenter presenter;

  private ConfirmPasswordAction(ChangePasswordPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ChangePasswordPresenter presenter) {
    return new ConfirmPasswordAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setConfirmPassword((String)o);
  }
}
