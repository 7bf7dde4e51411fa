package unnamed;

import android.view.View;

import com.b2c1919.app.ui.webview.WebViewActivity;

/**
 * Forwards each click, together with the held activity, to WebViewActivity.onBackClick.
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
        WebViewActivity.onBackClick(activity, view);
    }
}
