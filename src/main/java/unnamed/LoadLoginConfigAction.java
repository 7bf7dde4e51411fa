/*
 * Result callback bound to one LoginPresenter and used by loadUsername: it casts each value to
 * LoginConfigInfo and calls restoreLoginInfo, which publishes the saved username and the gesture
 * flag.
 */
package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

final class LoadLoginConfigAction implements Action1 {
    private final LoginPresenter presenter;

    private LoadLoginConfigAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(LoginPresenter presenter) {
        return new LoadLoginConfigAction(presenter);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        this.presenter.restoreLoginInfo((LoginConfigInfo) t);
    }
}
