/*
 * Error callback for loadMoreKeyword.
 */
package unnamed;

import rx.functions.Action1;

final class LoadMoreErrorAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private LoadMoreErrorAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new LoadMoreErrorAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new LoadMoreErrorAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // onKeywordPageError lowers keywordSearchParams.page by one, undoing the increment made
        // before the failed request, and then publishes the error.
        presenter.onKeywordPageError((Throwable)arg);
    }
}
