package unnamed;

import com.b2c1919.app.ui.login.LoginActivity;

import rx.functions.Action1;

/**
 * Binds one activity. Each emitted value is passed untouched to LoginActivity.login.
 */
public final class LoginSuccessAction implements Action1 {
    private final LoginActivity activity;

    private LoginSuccessAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(LoginActivity activity) {
        return new LoginSuccessAction(activity);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginActivity.login(this.activity, t);
    }
}
