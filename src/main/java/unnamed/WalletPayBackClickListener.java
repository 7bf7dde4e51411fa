package unnamed;

import android.view.View;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

/**
 * Holds the activity and delegates each click to its onBackPressed, so it keeps a strong
 * reference to that activity.
 */
public final class WalletPayBackClickListener implements View.OnClickListener {
    private final WalletPayWebViewActivity activity;

    private WalletPayBackClickListener(WalletPayWebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WalletPayWebViewActivity activity) {
        return new WalletPayBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
