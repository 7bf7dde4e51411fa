/*
 * Error handler for the presenter's full reload. It casts each failure to Throwable and lets
 * onSearchError choose between the stored empty callback and the presenter's error stream.
 */
package unnamed;

import rx.functions.Action0;
import rx.functions.Action1;

final class SearchErrorAction implements Action1 {
    private final ProductFilterPresenter presenter;
    /**
     * Run instead of an error report when the failure carries the no-filters sentinel.
     */
    private final Action0 onEmpty;

    private SearchErrorAction(ProductFilterPresenter presenter, Action0 onEmpty) {
        this.presenter = presenter;
        this.onEmpty = onEmpty;
    }

    public static Action1 of(ProductFilterPresenter presenter, Action0 onEmpty) {
        return new SearchErrorAction(presenter, onEmpty);
    }

    @Override
    public void call(Object throwable) {
        presenter.onSearchError(onEmpty, (Throwable) throwable);
    }
}
