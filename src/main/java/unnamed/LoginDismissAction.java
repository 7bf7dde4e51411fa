/*
 * Adapts a no-argument completion callback to a static LoginActivity method, and holds one
 * activity reference for as long as the action itself lives.
 */
package unnamed;

import com.b2c1919.app.ui.login.LoginActivity;

import rx.functions.Action0;

/**
 * Completion callback that passes the bound activity to LoginActivity.onLoginSuccess.
 */
public final class LoginDismissAction implements Action0 {
    private final LoginActivity activity;

    private LoginDismissAction(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new action; nothing is cached.
     */
    public static Action0 of(LoginActivity activity) {
        return new LoginDismissAction(activity);
    }

    @Override // rx.functions.Action0
    public void call() {
        LoginActivity.onLoginSuccess(this.activity);
    }
}
