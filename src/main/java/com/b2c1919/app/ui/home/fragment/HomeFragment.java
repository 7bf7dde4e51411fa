/*
 * Shows the home page in a WebView inside a pull-to-refresh layout, under a toolbar with a city
 * title, a search box, a scan button and a mail button. onViewCreated wires the views and the
 * WebViewClient. onActivityCreated, which runs after it, loads the index.do URL built with the
 * current user id and exposes the "jsCall" bridge. The same URL is rebuilt on pull-to-refresh and
 * after a login event. Links followed inside the page are handed to the host activity's startUrl
 * and do not load in this WebView. EventBus registration lasts from onAttach to onDetach.
 */
package com.b2c1919.app.ui.home.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.home.CaptureActivity;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.city.CityFragment;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.b2c1919.app.widget.PtrWebViewLayout;
import com.b2c1919.app.widget.webview.X5WebView;
import com.biz.http.LocationCache;
import com.biz.http.UrlSinger;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

public class HomeFragment extends BaseFragment {
    PtrWebViewLayout refreshLayout;
    X5WebView webView;
    AppBarLayout appBarLayout;
    TextView cityTitle;
    ImageView goTopButton;

    /**
     * Holds the last URL built from the "index.do" base and the user id. It is rebuilt before
     * every load, so the user id is current each time.
     */
    private String url;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url = getString(R.string.api_init_master_head) + "index.do";
        url = UrlSinger.builder()
                .userId(UserModel.getInstance().getUserId())
                .url(url)
                .toUrl();
        // webView was set in onViewCreated, which runs before onActivityCreated.
        webView.loadUrl(url);
        // The page's scripts reach JsCallHandler under the name "jsCall". Only methods marked
        // @JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(new JsCallHandler(), "jsCall");
    }


    class JsCallHandler {
        @JavascriptInterface
        public void jsManHit(String jsText) {
            // Sends the text from the page as a customer hit, tagged with this fragment's simple
            // class name.
            AppAnalyticsUtil.customerHit(jsText, 0L, HomeFragment.class.getSimpleName(), null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This registration is paired with the unregister in onDetach, so login events arrive only
        // while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_layout, container, false);
        rootView.setBackgroundColor(Color.WHITE);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so the WebView can be touched here.
     * The page reloads only on a login; events with isLogin false are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null && event.isLogin) {
            url = getString(R.string.api_init_master_head) + "index.do";
            url = UrlSinger.builder()
                    .userId(UserModel.getInstance().getUserId())
                    .url(url)
                    .toUrl();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The city picker is a separate activity, so the title is refreshed each time the fragment
        // resumes.
        cityTitle.setText(LocationCache.getInstance().getLocationInfo().cityName);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PtrWebViewLayout) findViewById(view, R.id.refresh_layout);
        ((EditText) findViewById(view, R.id.edit_search)).setOnClickListener(v -> openSearch(v));
        appBarLayout = (AppBarLayout) findViewById(view, com.biz.http.R.id.appbar);
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        cityTitle = (TextView) findViewById(view, R.id.title_city);
        cityTitle.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(cityTitle.getContext(), R.drawable.vector_arrow_bottom_white_14dp), null);
        cityTitle.setText(LocationCache.getInstance().cityName());
        cityTitle.setOnClickListener(v -> noOp(v));
        bindUi(RxUtil.click(cityTitle), o -> openCityPicker(o));
        ImageView scanView = (ImageView) findViewById(view, R.id.btn_scan);
        ImageView mailView = (ImageView) findViewById(view, R.id.btn_mail);
        bindUi(RxUtil.click(mailView), o -> openMessages(o));
        bindUi(RxUtil.click(scanView), o -> requestCameraPermission(o));
        refreshLayout.setBarLayout(appBarLayout);
        ViewGroup layoutMat = (ViewGroup) findViewById(view, R.id.layout_image);
        refreshLayout.setViewGroup(layoutMat);
        goTopButton = (ImageView) findViewById(R.id.img_go_top);
        refreshLayout.setImgGoTop(goTopButton);
        goTopButton.setOnClickListener(v -> scrollToTop(v));
        // Pulling down reloads the home URL, and onPageFinished calls refreshComplete to end the
        // refresh.
        refreshLayout.setOnRefreshListener(() -> loadHomeUrl());
        webView = refreshLayout.getWebView();
        // Network images are unblocked here and again in onPageFinished.
        webView.getSettings().setBlockNetworkImage(false);
        webView.initErrorPage();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
                refreshLayout.refreshComplete();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and later, this overload passes the request's URL to the String
                // overload, so both paths behave the same.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before handing off, the app bar background is made transparent and the error
                // page is reset. Returning true stops the WebView from loading the URL itself.
                appBarLayout.getBackground().setAlpha(0);
                webView.initErrorPage();
                getBaseActivity().startUrl(url);
                return true;
            }
        });
    }

    private void onCameraPermission(Boolean aBoolean) {
        if (aBoolean) {
            startActivity(new Intent(this.getContext(), CaptureActivity.class));
        } else {
            ToastUtils.showLong(this.getActivity(), getString(R.string.text_error_permission));
        }
    }

    private void requestCameraPermission(Object view) {
        // checkAppPermission passes the CAMERA grant result to onCameraPermission. A grant opens
        // CaptureActivity; a refusal shows a long toast.
        getBaseActivity().checkAppPermission(Manifest.permission.CAMERA, granted -> onCameraPermission(granted));
    }

    private void scrollToTop(View v) {
        // Scrolls the WebView back to vertical offset 0.
        refreshLayout.getWebView().scrollVerticallyTo(0);
    }

    private static void noOp(View v) {

    }

    private void openCityPicker(Object view) {
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        // The extras tell FragmentParentActivity to hide its toolbar and host CityFragment.
        intent.putExtra("KEY_TOOLBAR", false);
        intent.putExtra("KEY_FRAGMENT", CityFragment.class);
        startActivity(intent);
    }

    private void openMessages(Object view) {
        // Users who are not logged in are sent to the login screen instead of the message list.
        if (!UserModel.getInstance().isLogin()) {
            ((BaseActivity) getActivity()).startLogin();
        } else {
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        }
    }

    /**
     * Builds and loads the URL the same way as onActivityCreated.
     */
    private void loadHomeUrl() {
        url = getString(R.string.api_init_master_head) + "index.do";
        url = UrlSinger.builder()
                .userId(UserModel.getInstance().getUserId())
                .url(url)
                .toUrl();
        webView.loadUrl(url);
    }

    private void openSearch(final View view) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        // Opens the search screen with the "KEY_BOOLEAN_OVERLAY" flag set to true.
        intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
        startActivity(intent);
    }
}
