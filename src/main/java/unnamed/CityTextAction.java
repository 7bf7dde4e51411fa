/*
 * Forwards each emitted value, cast to String, to AddressEditPresenter.setCityText. That method
 * stores the city name and re-emits the completeness flag, though the name does not affect the
 * flag.
 */
package unnamed;

import rx.functions.Action1;

final class CityTextAction implements Action1 {
  private final AddressEditPresenter presenter;

  private CityTextAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new CityTextAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new CityTextAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setCityText((String) arg);
  }
}
