package unnamed;

import rx.functions.Action1;

/**
 * Forwards an error to handleProductError; any item that is not a Throwable fails the cast.
 */
final class PresenterErrorAction2 implements Action1 {

  private final ProductDetailPresenter presenter;

  private PresenterErrorAction2(final ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final ProductDetailPresenter presenter) {
    return new PresenterErrorAction2(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.handleProductError((Throwable) o);
  }
}
