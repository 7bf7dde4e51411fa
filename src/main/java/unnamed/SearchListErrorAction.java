/*
 * Error callback for the search request that casts each event to Throwable and hands it to
 * ProductSearchPresenter.onSearchError for the captured presenter.
 */
package unnamed;

import rx.functions.Action1;

final class SearchListErrorAction implements Action1 {
  private final ProductSearchPresenter presenter;

  private SearchListErrorAction(ProductSearchPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * ProductSearchPresenter.searchList creates one of these on each call.
   */
  public static Action1 create(ProductSearchPresenter presenter) {
    return new SearchListErrorAction(presenter);
  }

  @Override
  public void call(java.lang.Object event) {
    ProductSearchPresenter.onSearchError(presenter, (java.lang.Throwable) event);
  }
}
