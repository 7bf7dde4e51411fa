/*
 * Success callback for loadNextPage. It holds the presenter and the caller's action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class LoadMoreSuccessAction implements Action1 {
    private final DepotProductSearchPresenter presenter;
    private final Action1 action;

    private LoadMoreSuccessAction(DepotProductSearchPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(DepotProductSearchPresenter presenter, Action1 action) {
        return new LoadMoreSuccessAction(presenter, action);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter, Action1 action) {
        return new LoadMoreSuccessAction(presenter, action);
    }

    @Override
    public void call(Object arg) {
        // applyPageResult takes page and lastFlag from the response, updates the product map and
        // gives action only the new ids. It does not refresh cart counts.
        presenter.applyPageResult(action, (ResponseJson)arg);
    }
}
