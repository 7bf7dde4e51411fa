package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Success callback for keyword paging. It casts the emitted value to ResponseJson and passes it,
 * with the caller's action, to applyKeywordPageResult.
 */
final class KeywordLoadMoreSuccessAction implements Action1 {
    private final DepotProductSearchPresenter presenter;
    private final Action1 action;

    private KeywordLoadMoreSuccessAction(DepotProductSearchPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(DepotProductSearchPresenter presenter, Action1 action) {
        return new KeywordLoadMoreSuccessAction(presenter, action);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter, Action1 action) {
        return new KeywordLoadMoreSuccessAction(presenter, action);
    }

    @Override
    public void call(Object arg) {
        presenter.applyKeywordPageResult(action, (ResponseJson)arg);
    }
}
