package unnamed;

import android.view.View;

import com.b2c1919.app.ui.login.LoginActivity;

/**
 * Binds one activity. Each click passes it and the view to LoginActivity.togglePasswordVisibility.
 */
public final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(LoginActivity activity) {
        return new LoginClickListener(activity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View t) {
        LoginActivity.togglePasswordVisibility(this.activity, t);
    }
}
