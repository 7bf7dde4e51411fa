/*
 * Forwards each emitted value, cast to Long, to AddressEditPresenter.setProvinceId, which stores
 * the province id and recomputes whether the address form is complete.
 */
package unnamed;

import rx.functions.Action1;

final class ProvinceIdAction implements Action1 {
  private final AddressEditPresenter presenter;

  private ProvinceIdAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new ProvinceIdAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new ProvinceIdAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setProvinceId((Long) arg);
  }
}
