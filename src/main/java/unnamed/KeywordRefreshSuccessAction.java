/*
 * Success callback for emitString. It pairs the presenter with the caller's action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class KeywordRefreshSuccessAction implements Action1 {
    private final DepotProductSearchPresenter presenter;
    private final Action1 action;

    private KeywordRefreshSuccessAction(DepotProductSearchPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(DepotProductSearchPresenter presenter, Action1 action) {
        return new KeywordRefreshSuccessAction(presenter, action);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter, Action1 action) {
        return new KeywordRefreshSuccessAction(presenter, action);
    }

    @Override
    public void call(Object arg) {
        // applyKeywordResult checks the response, stores lastFlag, refreshes cart counts and then
        // gives action the id list. A response that is not ok throws instead.
        presenter.applyKeywordResult(action, (ResponseJson)arg);
    }
}
