/*
 * Error callback for the depot product-detail request; it routes the Throwable to
 * handleSecKillError, which pushes getError's result onto the inherited error subject.
 */
package unnamed;

import rx.functions.Action1;

final class SecKillErrorAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private SecKillErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new SecKillErrorAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.handleSecKillError((Throwable) p1);
  }
}
