/*
 * Success callback for LoginConfigPresenter.updateGesture: it casts the response to ResponseJson
 * and calls the presenter's onSaveSuccess bridge with the caller's action.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class UpdateGestureCallback implements Action1 {
    private final LoginConfigPresenter presenter;
    /**
     * The caller's action, which receives one empty String only when the response is ok.
     */
    private final Action1 action;

    private UpdateGestureCallback(LoginConfigPresenter presenter, Action1 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 create(LoginConfigPresenter presenter, Action1 action) {
        return new UpdateGestureCallback(presenter, action);
    }

    private static Action1 newInstance(LoginConfigPresenter presenter, Action1 action) {
        return new UpdateGestureCallback(presenter, action);
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.onSaveSuccess(this.presenter, this.action, (ResponseJson) value); }
}
