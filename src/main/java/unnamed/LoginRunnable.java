/*
 * Adapts a static LoginActivity method to Runnable; the activity reference is held until the
 * runnable itself is released.
 */
package unnamed;

import com.b2c1919.app.ui.login.LoginActivity;

/**
 * Binds one activity, which run passes to LoginActivity.showMobileDialog.
 */
public final class LoginRunnable implements Runnable {
    private final LoginActivity activity;

    private LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new instance.
     */
    public static Runnable of(LoginActivity activity) {
        return new LoginRunnable(activity);
    }

    @Override // java.lang.Runnable
    public void run() {
        LoginActivity.showMobileDialog(this.activity);
    }
}
