/*
 * Forwards each emitted value, cast to String, to AddressEditPresenter.setDistrictText. That
 * method stores the district name and re-emits the completeness flag, though the name does not
 * affect the flag.
 */
package unnamed;

import rx.functions.Action1;

final class DistrictTextAction implements Action1 {
  private final AddressEditPresenter presenter;

  private DistrictTextAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new DistrictTextAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new DistrictTextAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setDistrictText((String) arg);
  }
}
