/*
 * Feeds each emitted value, cast to String, into ChangePasswordPresenter.setOldPassword, which
 * stores it and recomputes the submittable flag.
 */
package unnamed;

import rx.functions.Action1;

final class OldPasswordAction implements Action1 {
  private final ChangePasswordPresenter presenter;

  private OldPasswordAction(ChangePasswordPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ChangePasswordPresenter presenter) {
    return new OldPasswordAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setOldPassword((String)o);
  }
}
