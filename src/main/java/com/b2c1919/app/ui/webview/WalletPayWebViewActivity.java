/*
 * Hosts a wallet top-up checkout page in a web view that loads only addresses on the app's own
 * server hosts and hands any other address to an outside app. The start address comes from the
 * intent data and is posted with an empty body. Later links pass through PayWebViewClient, which
 * applies the same host check. Page script starts a payment through the jsCall bridge. The bridge
 * reads walletRechargeId from the JSON it is given, sets it as the view model's order id and calls
 * the chosen pay method. The view model reports back to handlePayResult, and the page closes the
 * activity through b2cPayResult.
 */
package com.b2c1919.app.ui.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.webview.X5WebView;
import com.biz.util.GsonUtil;
import com.biz.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import unnamed.WalletPayViewModel;

/**
 * 充值结算
 */
public class WalletPayWebViewActivity extends BaseToolbarActivity {

    protected X5WebView webView;
    protected ProgressBar progressBar;
    private WalletPayViewModel viewModel;

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new WalletPayViewModel(this);
        initViewModel(viewModel);
        String pageUrl = null;
        if (getIntent().getData() != null) {
            pageUrl = getIntent().getData().toString();
        }

        // The progress bar is inflated against the app bar and inserted as its second child, under
        // the toolbar; the field is then reassigned by an id lookup.
        progressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.item_progressbar_layout, (AppBarLayout) getView(com.biz.http.R.id.appbar), false);
        ((AppBarLayout) getView(com.biz.http.R.id.appbar)).addView(progressBar, 1);
        progressBar = (ProgressBar) getView(R.id.progressBar1);
        webView = new X5WebView(this);
        setContentView(webView);
        webView.requestFocusFromTouch();
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Pages are never read from the web view cache, so each load and reload asks the server
        // again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.initErrorPage();
        initProgressBar();
        // An own-server address is posted here with no body. loadsHere also launches an outside
        // app for any other address, so calling it has a side effect.
        if (!TextUtils.isEmpty(pageUrl) && loadsHere(Uri.parse(pageUrl))) {
            webView.postUrl(pageUrl, null);
        }
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A non-empty alert text goes to the app's own dialog. The JsResult is cancelled
                // at once, so the page's alert call does not wait. Returning true stops the
                // default alert.
                if (!TextUtils.isEmpty(message))
                    DialogUtil.createDialogView(getActivity(), message);
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. Below 100 the bar shows the value (say 40), and at
                // 100 it is hidden.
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
                if (TextUtils.isEmpty(mToolbar.getTitle())) {
                    mToolbar.setTitle(title);
                }
                receivedTitle(view, title);
            }

        });
        // Starts out as cancelled, so leaving by back reports RESULT_CANCELED; only b2cPayResult
        // replaces this with RESULT_OK.
        setResult(RESULT_CANCELED, getIntent());
        // Page script reaches JsCallBridge as jsCall, and only its @JavascriptInterface methods
        // are callable.
        webView.addJavascriptInterface(new JsCallBridge(), "jsCall");
        viewModel.setPayCompleteCallback(this::handlePayResult);
    }

    /**
     * Whether the address is one of the app's own pages (http or https on its server's host), which
     * alone load in this web view with its payment bridge; any other address opens in the browser.
     */
    private boolean loadsHere(Uri uri) {
        String host = uri.getHost();
        // Needs http or https and a host equal, ignoring case, to the host of base_url or
        // api_init_master_head; an address with no host fails.
        if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && host != null
                && (host.equalsIgnoreCase(Uri.parse(getString(R.string.base_url)).getHost())
                || host.equalsIgnoreCase(Uri.parse(getString(R.string.api_init_master_head)).getHost()))) {
            return true;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no app opens this address: it is not opened
        }
        return false;
    }

    private void initProgressBar() {
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
    }

    public void receivedTitle(WebView view, String title) {
    }

    /**
     * Gson target for the bridge JSON: only the walletRechargeId key is read.
     */
    class WalletRechargeInfo {
        public long walletRechargeId;

        private WalletRechargeInfo() {
        }
    }

    /**
     * Page script calls these methods off the UI thread, so the two pay methods post their work to
     * the web view's thread.
     */
    public class JsCallBridge {

        JsCallBridge() {
        }

        @JavascriptInterface
        public void KHAlipay(final String result) {
            LogUtil.print(result);
            webView.post(() -> onAlipayRequest(result));
        }

        @JavascriptInterface
        public void KHWechatPay(final String result) {
            LogUtil.print(result);
            webView.post(() -> onWechatPayRequest(result));
        }

        @JavascriptInterface
        public void b2cPayResult(final String result) {
            LogUtil.print(result);
            // The result string returns to the caller in the KEY_VALUE extra of the intent that
            // onCreate set as the result.
            getIntent().putExtra("KEY_VALUE", result);
            setResult(RESULT_OK, getIntent());
            finish();
        }

        public final void onAlipayRequest(String payParams) {
            setProgressVisible(true);
            viewModel.setOrderId(parseRechargeId(payParams));
            viewModel.payWithAlipay(getActivity());
        }

        public final void onWechatPayRequest(String payParams) {
            setProgressVisible(true);
            viewModel.setOrderId(parseRechargeId(payParams));
            viewModel.payWithWeiXin();
        }
    }

    /**
     * Example: {"walletRechargeId":123} gives 123, and a payload without that key gives 0. Any
     * exception while parsing or reading the field is swallowed and also gives 0.
     */
    private long parseRechargeId(String payJsonParams) {
        long id = 0;
        try {
            WalletRechargeInfo rechargeInfo = GsonUtil.fromJson(payJsonParams, new TypeToken<WalletRechargeInfo>() {
            }.getType());
            id = rechargeInfo.walletRechargeId;
        } catch (Exception e) {
            // an unparsable payload leaves the id at 0
        }
        return id;
    }

    /**
     * Progress is hidden first. A complete payment shows progress again and queries the wallet
     * status, with retryLoad as the callback. Otherwise a non-empty message opens a dialog. An
     * empty message leaves the page as it is.
     */
    private void handlePayResult(PayCompleteInfo payCompleteInfo) {
        setProgressVisible(false);
        if (payCompleteInfo.isComplete) {
            setProgressVisible(true);
            viewModel.queryWalletStatus(this::retryLoad);
            return;
        }
        if (!TextUtils.isEmpty(payCompleteInfo.message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.dialog_title_tips));
            builder.setMessage(payCompleteInfo.message);
            // The button does nothing itself. Clicking it dismisses the dialog, and the dismiss
            // listener reloads the page, as it does after any other dismissal.
            builder.setPositiveButton(R.string.btn_confirm, WalletPayWebViewActivity::ignoreDialogClick);
            builder.setOnDismissListener(this::dismissDialogAndReload);
            builder.show();
        }
    }

    private void dismissDialogAndReload(DialogInterface dialog) {
        dialog.dismiss();
        reloadPage();
    }

    private static void ignoreDialogClick(DialogInterface dialog, int which) {

    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void reloadPage(){
        // Reloads the address the current page was first requested with, using loadUrl rather than
        // postUrl.
        webView.loadUrl(webView.getOriginalUrl());
    }

    private void retryLoad() {
        reloadPage();
    }

    @Override
    public void error(String message) {
        super.error(message);
        reloadPage();
    }

    public class PayWebViewClient extends WebViewClient {

        PayWebViewClient() {
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A foreign address is blocked here, because loadsHere has already tried to open it
            // elsewhere.
            if (!loadsHere(Uri.parse(url))) {
                return true;
            }
            webView.initErrorPage();
            // The view is disabled for 1000 ms to ignore repeated taps. Returning true stops the
            // web view from loading the address a second time.
            view.setEnabled(false);
            view.postDelayed(() -> view.setEnabled(true), 1000l);
            view.postUrl(url, null);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            webView.pageFinished(mToolbar, url);
            receivedTitle(view, view.getTitle());
            setProgressVisible(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null && loadsHere(uri)) {
            webView.loadUrl(uri.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first. With no history the activity closes and keeps whatever
        // result was last set.
        if (webView.canGoBack()) {
            webView.goBack(); //返回上一页面
        } else {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before it is destroyed, then cleared.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
