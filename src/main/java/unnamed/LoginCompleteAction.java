package unnamed;

import com.b2c1919.app.ui.login.LoginActivity;

import rx.functions.Action1;

/**
 * Binds one activity. Each emitted value is passed untouched to LoginActivity.openRegister.
 */
public final class LoginCompleteAction implements Action1 {
    private final LoginActivity activity;

    private LoginCompleteAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(LoginActivity activity) {
        return new LoginCompleteAction(activity);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginActivity.openRegister(this.activity, t);
    }
}
