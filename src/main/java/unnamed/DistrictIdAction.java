/*
 * Forwards each emitted value, cast to Long, to AddressEditPresenter.setDistrictId, which stores
 * the district id and recomputes whether the address form is complete.
 */
package unnamed;

import rx.functions.Action1;

final class DistrictIdAction implements Action1 {
  private final AddressEditPresenter presenter;

  private DistrictIdAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new DistrictIdAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new DistrictIdAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setDistrictId((Long) arg);
  }
}
