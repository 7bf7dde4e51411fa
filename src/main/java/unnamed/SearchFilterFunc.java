package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Func1;

/**
 * flatMap step of the full reload. It casts each filter response and returns the search Observable
 * that onFiltersResponse builds, so an exception thrown there reaches the subscriber's error
 * handler.
 */
final class SearchFilterFunc implements Func1 {
    private final ProductFilterPresenter presenter;

    private SearchFilterFunc(ProductFilterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(ProductFilterPresenter presenter) {
        return new SearchFilterFunc(presenter);
    }

    @Override
    public Object call(Object responseJson) {
        return presenter.onFiltersResponse((ResponseJson) responseJson);
    }
}
