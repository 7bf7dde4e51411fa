/*
 * Error callback for the recommendation request sent from showProductInfo; it routes the Throwable
 * to handleRecommendError, which emits an empty list instead of an error.
 */
package unnamed;

import rx.functions.Action1;

final class RecommendErrorAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private RecommendErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new RecommendErrorAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.handleRecommendError((Throwable) p1);
  }
}
