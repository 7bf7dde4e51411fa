package unnamed;

import rx.functions.Action1;

/**
 * Routes an error to handleRecommendError; items that are not a Throwable fail the cast.
 */
final class ErrorNotifyAction implements Action1 {

  private final ProductDetailPresenter presenter;

  private ErrorNotifyAction(final ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final ProductDetailPresenter presenter) {
    return new ErrorNotifyAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.handleRecommendError((Throwable) o);
  }
}
