/*
 * Action1 that receives the cached recommendation list read by refreshRecommend and passes it,
 * with the caller's callback, to ensureRecommendItems, which delivers a non-empty list or requests
 * that page from the network.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class RecommendItemsCheckAction implements Action1 {
    private final SearchPresenter2 presenter;

    private final Action1 action;

    private RecommendItemsCheckAction(SearchPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(SearchPresenter2 presenter, Action1 action) {
        return new RecommendItemsCheckAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        presenter.ensureRecommendItems(action, (List) o);
    }
}
