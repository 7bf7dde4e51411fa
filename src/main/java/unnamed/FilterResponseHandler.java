/*
 * Callback that SearchPresenter.loadSearchList attaches to the filter-list request; it passes the
 * ResponseJson and the caller's action to handleFilterResponse, which caches the filters and
 * forwards them.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FilterResponseHandler implements Action1 {
    private final SearchPresenter presenter;

    private final Action1 action;

    private FilterResponseHandler(SearchPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(SearchPresenter presenter, Action1 action) {
        return new FilterResponseHandler(presenter, action);
    }

    @Override
    public void call(Object o) {
        presenter.handleFilterResponse(action, (ResponseJson) o);
    }
}
