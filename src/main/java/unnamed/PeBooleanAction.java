package unnamed;

import rx.functions.Action1;

/**
 * Bound to one presenter. Each emitted Boolean is handed unchanged to onCartDeleted, so a null
 * emission also reaches it.
 */
final class PeBooleanAction implements Action1 {
  private final CartPresenter2 presenter;

  private PeBooleanAction(CartPresenter2 presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CartPresenter2 presenter) {
    return new PeBooleanAction(presenter);
  }

  private static Action1 createFromHost(CartPresenter2 presenter) {
    return new PeBooleanAction(presenter);
  }

  @Override
  public void call(Object value) {
    presenter.onCartDeleted((Boolean) value);
  }
}
