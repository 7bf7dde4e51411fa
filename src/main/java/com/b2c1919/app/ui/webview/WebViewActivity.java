/*
 * Shows a web page whose address comes from the intent data, and can pin the toolbar title from
 * the KEY_PAGE_TITLE extra. Each link passes through PageWebViewClient. An address ShareAdapter
 * turns into a ShareHelper stops the load and keeps that helper. An address startUrl handles also
 * stops the load, and any other address is loaded in place. Page file inputs open a system content
 * picker, and onActivityResult returns the picker's result to the waiting callback. Activity
 * results, new intents and destruction are also passed on to the current ShareHelper.
 */
package com.b2c1919.app.ui.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.b2c1919.app.share.ShareHelper;
import com.b2c1919.app.ui.adapter.ShareAdapter;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.webview.X5WebView;
import com.torrelin.eshop.R;

/**
 * <h1>WebView</h1>
 * Wenview加载网页
 */
public class WebViewActivity extends BaseToolbarActivity {

    /**
     * Marks the picker's result so onActivityResult can tell it apart from other results, such as
     * those the share helper handles.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 1000;
    /**
     * Pending file callbacks: the array form comes from onShowFileChooser, the single form from
     * the openFileChooser overloads.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;

    private boolean chooserOpened = false;

    protected X5WebView webView;
    protected ShareHelper shareHelper;
    protected ProgressBar progressBar;
    /**
     * Title from the KEY_PAGE_TITLE extra; when set, it wins over every page title.
     */
    private String pageTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {

            if (resultCode == RESULT_OK) {
                // On API 21 and up, parseResult turns the picker's intent into the page's Uri
                // array. Older versions get the intent's data Uri, or null when there is no
                // intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (filePathCallback == null)
                        return;
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    filePathCallback.onReceiveValue(results);

                } else {
                    if (fileCallback == null) {
                        return;
                    }
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    fileCallback.onReceiveValue(result);
                }
            } else {
                // Any other result code sends null to each waiting callback and clears it, which
                // releases the page's file input.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
            }

        }
        // Every result, from the picker or not, also reaches the base class and the current share
        // helper.
        super.onActivityResult(requestCode, resultCode, intent);
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageUrl = null;
        if (getIntent().getData() != null) {
            pageUrl = getIntent().getData().toString();
        }
        pageTitle = getIntent().getStringExtra("KEY_PAGE_TITLE");
        if (pageTitle != null) {
            mToolbar.setTitle(pageTitle);
        }
        progressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.item_progressbar_layout, (AppBarLayout) getView(com.biz.http.R.id.appbar), false);
        ((AppBarLayout) getView(com.biz.http.R.id.appbar)).addView(progressBar, 1);
        webView = new X5WebView(this);
        setContentView(webView);
        initProgressBar();
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        webView.initErrorPage();
        // Network images stay blocked until onPageFinished lifts the block, so page text can show
        // before the images.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser callbacks
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback, acceptType, null);
            }

            // The one- and two-argument forms end here. acceptType and capture are ignored, and
            // the picker always asks for openable content of any type.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                chooserOpened = true;
                fileCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(i, REQUEST_CODE_FILE_CHOOSER);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                try {
                    chooserOpened = true;
                    WebViewActivity.this.filePathCallback = filePathCallback;
                    // The intent's type is replaced with any type. With no picker app, null is
                    // sent at once. True is always returned, so answering the callback is left to
                    // this code.
                    Intent intent = fileChooserParams.createIntent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    WebViewActivity.this.filePathCallback.onReceiveValue(null);
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A non-empty alert goes to the app's dialog. The result is cancelled at once, and
                // true suppresses the default alert.
                if (!TextUtils.isEmpty(message))
                    DialogUtil.createDialogView(getActivity(), message);
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Below 100 the bar shows the value; at 100 it is hidden.
                if (progressBar != null && newProgress != 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title is used only when the toolbar is empty and no title was pinned.
                if (TextUtils.isEmpty(mToolbar.getTitle()) && pageTitle == null) {
                    mToolbar.setTitle(title);
                }
                receivedTitle(view, title);
            }
        });
    }

    public void receivedTitle(WebView view, String title) {
    }

    private void initProgressBar() {
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
    }

    /**
     * Runs the page's recommendSuccess function with the argument 1, and does nothing once the web
     * view is null.
     */
    public void shareCompleteServer() {
        if (webView != null)
            webView.loadUrl("javascript:recommendSuccess(" + 1 + ")");
    }

    public class PageWebViewClient extends WebViewClient {

        PageWebViewClient() {
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.initErrorPage();
            // Each path returns true, so the web view never loads the address itself. The view is
            // disabled for 1000 ms to ignore repeated taps.
            view.setEnabled(false);
            view.postDelayed(() -> view.setEnabled(true), 1000l);
            boolean flag = true;
            // The helper is replaced on every link and becomes null for an address that is not a
            // share link.
            shareHelper = ShareAdapter.createShareHelperFromUri(getActivity(), url);
            if (shareHelper != null) {
                view.stopLoading();
            } else if (!startUrl(url)) {
                view.loadUrl(isNeedGlobalParameter(url));
            } else {
                view.stopLoading();
            }
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading text also blocks onReceivedTitle, which only fills an empty toolbar
            // title.
            mToolbar.setTitle(R.string.text_loading);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            // With a pinned title, pageFinished gets no toolbar and the pinned title replaces the
            // loading text.
            if (pageTitle != null) {
                webView.pageFinished(null, url);
                mToolbar.setTitle(pageTitle);
            } else {
                webView.pageFinished(mToolbar, url);
            }
            receivedTitle(view, view.getTitle());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // A new intent's address loads in place with no host check, and the intent also goes to
        // the share helper.
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
        if (shareHelper != null) {
            shareHelper.onNewIntent(intent);
        }
    }

    /**
     * Returns true when it starts another activity, and also when the address is empty or
     * isNeedLogin or addToCart returns true. In each of these cases the caller stops the load.
     * Only a missing handler for the custom action returns false, which makes the caller load the
     * address in place. Example: an empty address returns true and nothing loads.
     */
    @Override
    public boolean startUrl(String url) {
        if (!TextUtils.isEmpty(url) && !isNeedLogin(url) && !addToCart(url)) {
            try {
                Intent intent = new Intent("1919.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // REORDER_TO_FRONT brings a running instance of the target activity forward
                // instead of starting a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException exp) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // A page whose original address contains the coupon list path or the lottery share string
        // closes at once and ignores history. Otherwise back walks the history, and only closing
        // from the first page reports RESULT_OK.
        if (webView.getOriginalUrl() != null &&
                (webView.getOriginalUrl().contains("/index/listCoupon.do") || webView.getOriginalUrl().contains(getString(R.string.api_lottery_share)))) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (webView.canGoBack()) {
            webView.goBack(); //返回上一页面
        } else {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share helper is told the view is going away before the web view is detached and
        // destroyed.
        if (shareHelper != null) {
            shareHelper.onDestroyView();
        }
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

}
