/*
 * Error callback for the filter request that casts each event to Throwable and hands it to
 * ProductSearchPresenter.onFilterError for the captured presenter.
 */
package unnamed;

import rx.functions.Action1;

final class FilterErrorAction implements Action1 {
  private final ProductSearchPresenter presenter;

  private FilterErrorAction(ProductSearchPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * ProductSearchPresenter.loadFilters creates one of these on each call.
   */
  public static Action1 create(ProductSearchPresenter presenter) {
    return new FilterErrorAction(presenter);
  }

  @Override
  public void call(java.lang.Object event) {
    ProductSearchPresenter.onFilterError(presenter, (java.lang.Throwable) event);
  }
}
