/*
 * Feeds each emitted value, cast to String, into ChangePasswordPresenter.setNewPassword, which
 * stores it and recomputes the submittable flag.
 */
package unnamed;

import rx.functions.Action1;

final class NewPasswordAction implements Action1 {
  private final ChangePasswordPresenter presenter;

  private NewPasswordAction(ChangePasswordPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ChangePasswordPresenter presenter) {
    return new NewPasswordAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setNewPassword((String)o);
  }
}
