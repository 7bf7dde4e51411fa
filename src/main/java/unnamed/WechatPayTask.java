package unnamed;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

/**
 * Captures the bridge and the info string so that the onWechatPayRequest call can be handed off
 * as a Runnable.
 */
public final class WechatPayTask implements Runnable {
    private final WalletPayWebViewActivity.JsCallBridge bridge;
    private final String info;

    private WechatPayTask(WalletPayWebViewActivity.JsCallBridge bridge, String info) {
        this.bridge = bridge;
        this.info = info;
    }

    public static Runnable create(WalletPayWebViewActivity.JsCallBridge bridge, String info) {
        return new WechatPayTask(bridge, info);
    }

    @Override
    public void run() {
        this.bridge.onWechatPayRequest(this.info);
    }
}
