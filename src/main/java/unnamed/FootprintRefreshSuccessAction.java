/*
 * Success callback holding a presenter and the caller's list action. Each response is cast to
 * ResponseJson and handed to FootprintPresenter.loadFirstPage, which records the returned page and
 * runs the action with the items.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FootprintRefreshSuccessAction implements Action1 {
    private final FootprintPresenter presenter;
    /**
     * Raw type; loadFirstPage expects an action that takes a List of ProductInfo.
     */
    private final Action1 action;

    private FootprintRefreshSuccessAction(FootprintPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    private static Action1 createInstance(FootprintPresenter presenter, Action1 action) {
        return new FootprintRefreshSuccessAction(presenter, action);
    }

    public static Action1 create(FootprintPresenter presenter, Action1 action) {
        return createInstance(presenter, action);
    }

    @Override
    public void call(Object response) {
        presenter.loadFirstPage(action, (ResponseJson) response);
    }
}
