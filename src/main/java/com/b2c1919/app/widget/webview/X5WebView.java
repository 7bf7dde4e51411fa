package com.b2c1919.app.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView, a plain android.webkit.WebView in this build: JavaScript and DOM storage on,
 * pages fitted to the width, scroll callbacks for ObservableScrollViewCallbacks, and an error page
 * in place of a page that failed to load.
 */
public class X5WebView extends WebView {

    private static final String ERROR_HTML = "<html><head><meta charset=\"utf-8\"><title>加载失败</title></head>"
            + "<body style=\"text-align:center;padding-top:40%;color:#999999\">网络不给力，请稍后再试</body></html>";

    private ObservableScrollViewCallbacks callbacks;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;
    private boolean errorPage;

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    /**
     * Called before a new page loads: the page to come has not failed yet.
     */
    public void initErrorPage() {
        errorPage = false;
    }

    /**
     * Called from the page client's onPageFinished. A page whose title tells of a failed load is
     * replaced by the error page, once until initErrorPage; otherwise the page title goes into the
     * toolbar, when one is given.
     */
    public void pageFinished(Toolbar toolbar, String url) {
        String title = getTitle();
        if (!errorPage && isErrorTitle(title)) {
            errorPage = true;
            loadDataWithBaseURL(null, ERROR_HTML, "text/html", "utf-8", null);
            return;
        }
        if (toolbar != null && !TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    private static boolean isErrorTitle(String title) {
        // Server error pages title themselves with the status ("404 Not Found"), WebView's own
        // with its message.
        return title != null && (title.startsWith("404") || title.startsWith("500") || title.contains("Not Found")
                || title.contains("Server Error") || title.contains("找不到网页") || title.contains("网页无法打开"));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks == null) {
            return;
        }
        if (t > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        } else {
            scrollState = ScrollState.STOP;
        }
        prevScrollY = t;
        callbacks.onScrollChanged(t, firstScroll, dragging, scrollState);
        firstScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callbacks != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    firstScroll = true;
                    dragging = true;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
