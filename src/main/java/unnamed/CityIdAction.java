/*
 * Forwards each emitted value, cast to Long, to AddressEditPresenter.setCityId, which stores the
 * city id and recomputes whether the address form is complete.
 */
package unnamed;

import rx.functions.Action1;

final class CityIdAction implements Action1 {
  private final AddressEditPresenter presenter;

  private CityIdAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new CityIdAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new CityIdAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setCityId((Long) arg);
  }
}
