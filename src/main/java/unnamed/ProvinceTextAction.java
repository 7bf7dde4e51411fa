/*
 * Forwards each emitted value, cast to String, to AddressEditPresenter.setProvinceText. That
 * method stores the province name and re-emits the completeness flag, though the name does not
 * affect the flag.
 */
package unnamed;

import rx.functions.Action1;

final class ProvinceTextAction implements Action1 {
  private final AddressEditPresenter presenter;

  private ProvinceTextAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new ProvinceTextAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new ProvinceTextAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setProvinceText((String) arg);
  }
}
