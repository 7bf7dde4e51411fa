/*
 * Error callback bound to one LoginPresenter for the login request: it casts each value to
 * Throwable and calls handleError, which pushes the converted error into the presenter's error
 * stream.
 */
package unnamed;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {
    private final LoginPresenter presenter;

    private LoginErrorAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(LoginPresenter presenter) {
        return new LoginErrorAction(presenter);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        this.presenter.handleError((Throwable) t);
    }
}
