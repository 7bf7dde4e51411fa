/*
 * Shared stateless error callback for LoginPresenter.loadUsername: it casts each value to
 * Throwable and passes it to onLoginError, which ignores it, so the subjects keep their defaults.
 */
package unnamed;

import rx.functions.Action1;

final class LoginFailureIgnoreAction implements Action1 {
    private static final LoginFailureIgnoreAction INSTANCE = new LoginFailureIgnoreAction();

    private LoginFailureIgnoreAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginPresenter.onLoginError((Throwable) t);
    }
}
