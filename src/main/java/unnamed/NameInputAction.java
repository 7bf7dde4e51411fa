/*
 * Forwards each emitted value, cast to String, to AddressEditPresenter.setName, which trims it,
 * stores it on the edited address and re-checks form completeness.
 */
package unnamed;

import rx.functions.Action1;

final class NameInputAction implements Action1 {
  private final AddressEditPresenter presenter;

  private NameInputAction(final AddressEditPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final AddressEditPresenter presenter) {
    return new NameInputAction(presenter);
  }

  private static Action1 create(final AddressEditPresenter presenter) {
    return new NameInputAction(presenter);
  }

  @Override
  public void call(final Object arg) {
    presenter.setName((String) arg);
  }
}
