/*
 * Action1 that passes a network recommendation response and the caller's callback to deliverData,
 * which checks the response, records its page number and delivers its items, or an empty list when
 * there are none.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class RecommendPageAction implements Action1 {
    private final SearchPresenter2 presenter;

    private final Action1 action;

    private RecommendPageAction(SearchPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(SearchPresenter2 presenter, Action1 action) {
        return new RecommendPageAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        presenter.deliverData(action, (ResponseJson) o);
    }
}
