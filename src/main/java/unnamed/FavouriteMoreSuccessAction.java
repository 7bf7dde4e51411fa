/*
 * Success callback holding a presenter and the caller's list action. Each response is cast to
 * ResponseJson and given to FavouritePresenter.loadNextPage, which stores the returned page and
 * runs the action with the items.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FavouriteMoreSuccessAction implements Action1 {
    private final FavouritePresenter presenter;
    /**
     * Raw type; loadNextPage expects an action that takes a List of ProductInfo.
     */
    private final Action1 action;

    private FavouriteMoreSuccessAction(FavouritePresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    private static Action1 createInstance(FavouritePresenter presenter, Action1 action) {
        return new FavouriteMoreSuccessAction(presenter, action);
    }

    public static Action1 create(FavouritePresenter presenter, Action1 action) {
        return createInstance(presenter, action);
    }

    @Override
    public void call(Object response) {
        presenter.loadNextPage(action, (ResponseJson) response);
    }
}
