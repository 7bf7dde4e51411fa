/*
 * Action0 holding the activity and, when invoked, passing it to the static
 * WalletPayWebViewActivity.retryLoad; it keeps a strong reference to that activity for as long as
 * it is held.
 */
package unnamed;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

import rx.functions.Action0;

public final class WalletPayCloseAction implements Action0 {
    private final WalletPayWebViewActivity activity;

    private WalletPayCloseAction(WalletPayWebViewActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(WalletPayWebViewActivity activity) {
        return new WalletPayCloseAction(activity);
    }

    public void call() {
        WalletPayWebViewActivity.retryLoad(this.activity);
    }
}
