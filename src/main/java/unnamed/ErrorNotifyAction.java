package unnamed;

import rx.functions.Action1;

/**
 * Routes a seckill-detail error to handleSecKillError; items that are not a Throwable fail the cast.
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
    presenter.handleSecKillError((Throwable) o);
  }
}
