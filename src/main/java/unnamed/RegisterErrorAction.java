/*
 * Error callback that RegisterPresenter.register attaches to the registration request; it casts
 * the failure to Throwable and publishes it through showError2.
 */
package unnamed;

import rx.functions.Action1;

final class RegisterErrorAction implements Action1 {
  private final RegisterPresenter presenter;

  private RegisterErrorAction(RegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RegisterPresenter presenter) {
    return new RegisterErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.showError2((Throwable) o);
  }
}
