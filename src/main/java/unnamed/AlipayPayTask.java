package unnamed;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

/**
 * Captures the bridge and the info string so that the onAlipayRequest call can be handed off
 * as a Runnable.
 */
public final class AlipayPayTask implements Runnable {
    private final WalletPayWebViewActivity.JsCallBridge bridge;
    private final String info;

    private AlipayPayTask(WalletPayWebViewActivity.JsCallBridge bridge, String info) {
        this.bridge = bridge;
        this.info = info;
    }

    public static Runnable create(WalletPayWebViewActivity.JsCallBridge bridge, String info) {
        return new AlipayPayTask(bridge, info);
    }

    @Override
    public void run() {
        this.bridge.onAlipayRequest(this.info);
    }
}
