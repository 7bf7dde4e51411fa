/*
 * Forwards each emitted value, cast to String, to AddressEditPresenter.setMobile, which trims it,
 * stores it on the edited address and re-checks whether the form is complete.
 */
package unnamed;

import rx.functions.Action1;

final class MobileInputAction implements Action1 {
  private final AddressEditPresenter presenter;

  private MobileInputAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new MobileInputAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new MobileInputAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setMobile((String) arg);
  }
}
