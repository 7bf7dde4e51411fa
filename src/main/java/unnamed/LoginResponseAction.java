/*
 * Result callback bound to one LoginPresenter and the caller's completion action: it casts each
 * login response to ResponseJson and calls onLoginResponse, which runs that action only when the
 * response is ok.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action0;
import rx.functions.Action1;

final class LoginResponseAction implements Action1 {
    private final Action0 action;
    private final LoginPresenter presenter;

    private LoginResponseAction(LoginPresenter presenter, Action0 action) {
        this.presenter = presenter;
        this.action = action;
    }

    public static Action1 of(LoginPresenter presenter, Action0 action) {
        return new LoginResponseAction(presenter, action);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        this.presenter.onLoginResponse(this.action, (ResponseJson) t);
    }
}
