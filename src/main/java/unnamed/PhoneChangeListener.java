/*
 * Feeds each emitted string into RegisterPresenter.setPhone, which updates the phone-filled and
 * form-valid subjects; obtained through RegisterPresenter.getPhoneListener.
 */
package unnamed;

import rx.functions.Action1;

final class PhoneChangeListener implements Action1 {
  private final RegisterPresenter presenter;

  private PhoneChangeListener(RegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RegisterPresenter presenter) {
    return new PhoneChangeListener(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.setPhone((String) o);
  }
}
