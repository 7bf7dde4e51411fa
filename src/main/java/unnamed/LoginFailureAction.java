package unnamed;

import com.b2c1919.app.ui.login.LoginActivity;

import rx.functions.Action1;

/**
 * Binds one activity. Each emitted value is passed untouched to LoginActivity.openGestureLogin.
 */
public final class LoginFailureAction implements Action1 {
    private final LoginActivity activity;

    private LoginFailureAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(LoginActivity activity) {
        return new LoginFailureAction(activity);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginActivity.openGestureLogin(this.activity, t);
    }
}
