/*
 * Action1 bound to one presenter. It casts each value to String and passes it to setPhone, which
 * stores it and republishes both validity subjects.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordResetPhoneInputAction implements Action1 {
  private final PasswordResetPresenter presenter;

  private PasswordResetPhoneInputAction(final PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(final Object value) {
    presenter.setPhone((String) value);
  }

  public static Action1 create(final PasswordResetPresenter presenter) {
    return new PasswordResetPhoneInputAction(presenter);
  }
}
