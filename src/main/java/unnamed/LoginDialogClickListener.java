package unnamed;

import android.app.Dialog;
import android.view.View;

import com.b2c1919.app.ui.login.LoginActivity;

/**
 * Holds the dialog, not an activity. Each click hands the dialog and view to
 * LoginActivity.onConfirmClick.
 */
public final class LoginDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private LoginDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener of(Dialog dialog) {
        return new LoginDialogClickListener(dialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View t) {
        LoginActivity.onConfirmClick(this.dialog, t);
    }
}
