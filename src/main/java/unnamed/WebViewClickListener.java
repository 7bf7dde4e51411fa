/*
 * Adapts WebViewActivity.onBackPressed into a View.OnClickListener; each create call returns a new
 * listener holding a strong reference to its activity.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.webview.WebViewActivity;

/**
 * Each click runs onBackPressed on the held activity.
 */
public final class WebViewClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    private WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebViewActivity activity) {
        return new WebViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
