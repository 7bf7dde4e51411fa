/*
 * Action1 holding a presenter and a hot-keyword callback; each network hot-keyword response goes
 * to saveHotAndNotify, which, for a successful response only, stores the list and then passes it
 * to the callback.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class SaveHotAction implements Action1 {
    private final SearchPresenter2 presenter;

    private final Action1 action;

    private SaveHotAction(SearchPresenter2 presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(SearchPresenter2 presenter, Action1 action) {
        return new SaveHotAction(presenter, action);
    }

    @Override
    public void call(Object o) {
        presenter.saveHotAndNotify(action, (ResponseJson) o);
    }
}
