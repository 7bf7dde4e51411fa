/*
 * Adapts the static WalletPayWebViewActivity.handlePayResult into an Action1 by capturing the
 * activity it should act on.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

import rx.functions.Action1;

public final class WalletPayResultAction implements Action1 {
    private final WalletPayWebViewActivity activity;

    private WalletPayResultAction(WalletPayWebViewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WalletPayWebViewActivity activity) {
        return new WalletPayResultAction(activity);
    }

    public void call(Object o) {
        // The emitted value must be a PayCompleteInfo; any other type throws ClassCastException.
        WalletPayWebViewActivity.handlePayResult(this.activity, (PayCompleteInfo) o);
    }
}
