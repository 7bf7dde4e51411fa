/*
 * Success callback holding a presenter and the caller's list action. Each response is cast to
 * ResponseJson and given to FootprintPresenter.loadNextPage, which records the returned page and
 * runs the action with the items.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FootprintMoreSuccessAction implements Action1 {
    private final FootprintPresenter presenter;
    /**
     * Raw type; loadNextPage expects an action that takes a List of ProductInfo.
     */
    private final Action1 action;

    private FootprintMoreSuccessAction(FootprintPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    private static Action1 createInstance(FootprintPresenter presenter, Action1 action) {
        return new FootprintMoreSuccessAction(presenter, action);
    }

    public static Action1 create(FootprintPresenter presenter, Action1 action) {
        return createInstance(presenter, action);
    }

    @Override
    public void call(Object response) {
        presenter.loadNextPage(action, (ResponseJson) response);
    }
}
