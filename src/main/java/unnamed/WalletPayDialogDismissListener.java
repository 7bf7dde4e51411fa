/*
 * Dismiss listener that holds one activity and, when the dialog closes, passes that activity and
 * the dialog to the static WalletPayWebViewActivity.onDialogDismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

public final class WalletPayDialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Strong reference kept for as long as the dialog holds this listener.
     */
    private final WalletPayWebViewActivity activity;

    private WalletPayDialogDismissListener(WalletPayWebViewActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(WalletPayWebViewActivity activity) {
        return new WalletPayDialogDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        WalletPayWebViewActivity.onDialogDismiss(this.activity, dialogInterface);
    }
}
