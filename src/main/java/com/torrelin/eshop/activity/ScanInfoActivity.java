/*
 * Shows the page named by the "URL" intent extra in a WebView that exposes a JavaScript bridge
 * called "app", and decides for each link whether it loads in place, opens another screen of the
 * app, is sent on as a broadcast, or goes to the system browser or dialer. onCreate registers for
 * EventBus share events and for tab-switch and login broadcasts, prepares cookies, then either
 * hands a non-app http URL to the browser and finishes, or loads it; onDestroy undoes both
 * registrations. The field currentUrl is the shared state: it starts as the intent URL, becomes
 * each page's URL when that page finishes loading, and is read by back handling, link routing and
 * the login reload. The title bar's buttons and colours are set once, from the starting URL.
 */
package com.torrelin.eshop.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.activity.fragments.ClassificationActivity;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.event.ShareEvent;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ShareUtils;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.b2c1919.app.widget.MarqueeTextView;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1> 扫码界面</h1>
 * <p>
 * <h2>Achievement：　 【功能介绍】</h2>
 * 1.  加载传入的url对应的页面（外部网页交给系统浏览器）
 * <p>
 * <h2>Physique:　【方法介绍】</h2>
 * 1.onResume
 * <p>
 * 2.MyWebViewClient
 * <p>
 * 3.setCookie
 * <p>
 * 4.onDestroy
 * <p>
 * 5.loadWebView
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ScanInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ScanInfoActivity";
    private WebView webView;
    private ImageView title_back;
    private MarqueeTextView title_text;
    private ImageView title_btn_more;
    private ImageView title_btn_search;
    private ImageView title_btn_delete;
    private PopupWindow popupWindowMore;
    public static final int REQUESTCODE = 11111;
    private int showCount = 0;
    /**
     * Starting URL from the intent; it is not changed after onCreate and only decides which title
     * buttons are shown.
     */
    public String url;
    /**
     * URL of the last page that finished loading, or the starting URL before any page finishes;
     * null if the intent had no "URL" extra.
     */
    public String currentUrl;
    public boolean reload = false;
    private PopupWindow shareListPop;
    private RelativeLayout layout_title;
    private TextView title_btn_change_address;
    /**
     * Index 0 is used for the white title scheme and index 1 for the default theme scheme, as
     * chosen in changePageTitle.
     */
    private int[] titleBackgroundColor = {R.color.white, R.color.app_theme_color};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_info);
        // Registration lets ShareEvent reach onEventMainThread; onDestroy unregisters, and it
        // still runs when onCreate finishes early for an external URL.
        EventBus.getDefault().register(this);
        // The CookieSyncManager instance must exist before setCookie calls getInstance().sync();
        // removing session cookies means only cookies set again by setCookie carry over into this
        // page.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        Intent getvalue = getIntent();
        if (getvalue != null) {
            url = getvalue.getStringExtra("URL");
            currentUrl = url;
            LogUtil.d(TAG, "getIntent url=" + url);
        }

        // This receiver also hears the broadcasts this activity sends itself, such as TOHOMEPAGE
        // and TOCLASSIFICATION, so those sends also close this instance through onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
        filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
        filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
        filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
        filter.addAction("com.torrelin.eshop.broadcast.LOGIN_SUCCESS");
        broadCastReceiver = new MyBroadCastReceiver();
        registerReceiver(broadCastReceiver, filter);
        webView = (WebView) findViewById(R.id.webview_scaninfo);
        // No cache, so every load and reload goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 非缓存模式
        webView.getSettings().setJavaScriptEnabled(true); // 支持js
        String userAgentStr = Utils.getUserAgentStr(this);
        webView.getSettings().setUserAgentString(userAgentStr);
        // Every page loaded in this WebView can call the "app" bridge, which is why external http
        // pages are sent to the browser instead of being loaded here.
        webView.addJavascriptInterface(new WebAppInterface(this), "app");
        webView.setWebViewClient(new MyWebViewClient());
        // Each page's title is copied into the marquee title; title_text is only assigned in
        // initTitleView, which therefore has to run before the first load.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.d(TAG, "onReceivedTitle title==" + title);
                title_text.setText(title);
                super.onReceivedTitle(view, title);
            }
        });

        initTitleView();
        if (currentUrl != null && currentUrl.startsWith("http") && !isAppHost(currentUrl)) {// 外部网页交给系统浏览器打开，不在带app接口的webview中加载
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)));
            finish();
            return;
        }
        loadWebView(currentUrl);
    }

    // 初始化界面的顶部组件
    private void initTitleView() {
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        title_back = (ImageView) findViewById(R.id.title_back);
        title_text = (MarqueeTextView) findViewById(R.id.title_text);
        title_btn_search = (ImageView) findViewById(R.id.title_btn_search);
        title_btn_more = (ImageView) findViewById(R.id.title_btn_more);

        title_btn_delete = (ImageView) findViewById(R.id.title_btn_delete);
        title_btn_change_address = (TextView) findViewById(R.id.title_btn_change_address);
        title_back.setOnClickListener(this);
        title_btn_search.setOnClickListener(this);
        title_btn_more.setOnClickListener(this);
        title_btn_delete.setOnClickListener(this);
        title_btn_change_address.setOnClickListener(this);
        // Colours come from currentUrl, which still equals the starting URL here.
        changePageTitle(currentUrl);
        // Branches are checked in order, so a search URL is matched before the broader
        // "product/content" test; for example ".../product/search.jhtml?keyword=x" hides all four
        // buttons, a delivery list shows only change-address, a product page shows search and
        // home, and anything else, including null, shows only the home button.
        if (url != null && (url.contains("/product/searchHot.jhtml") || url.contains("/product/search.jhtml"))) {
            title_btn_search.setVisibility(View.GONE);
            title_btn_more.setVisibility(View.GONE);
            title_btn_delete.setVisibility(View.GONE);
            title_btn_change_address.setVisibility(View.GONE);
        } else if (url != null && url.contains("/phone/product/deliveryNowList.jhtml")) {
            title_btn_search.setVisibility(View.GONE);
            title_btn_more.setVisibility(View.GONE);
            title_btn_delete.setVisibility(View.GONE);
            title_btn_change_address.setVisibility(View.VISIBLE);
        } else if (url != null && url.contains("product/content")) {
            title_btn_search.setVisibility(View.VISIBLE);
            title_btn_more.setVisibility(View.VISIBLE);
            title_btn_delete.setVisibility(View.GONE);
            title_btn_change_address.setVisibility(View.GONE);
        } else {
            title_btn_search.setVisibility(View.GONE);
            title_btn_more.setVisibility(View.VISIBLE);
            title_btn_delete.setVisibility(View.GONE);
            title_btn_change_address.setVisibility(View.GONE);
        }

    }

    // 根据url切换标题栏的配色和图标
    private void changePageTitle(String url) {

        // A "tclient=white" parameter gives a white bar with grey icons and the title text colour;
        // every other URL, including null, gives the theme-coloured bar with white title text.
        if (url != null && url.contains("tclient=white")) {
            layout_title.setBackgroundColor(this.getResources().getColor(titleBackgroundColor[0]));
            title_back.setImageResource(R.drawable.back_grey);
            title_btn_search.setImageResource(R.drawable.search_grey);
            title_btn_more.setImageResource(R.drawable.home_grey);
            title_text.setTextColor(this.getResources().getColor(R.color.title_textcolor));
        } else {
            layout_title.setBackgroundColor(this.getResources().getColor(titleBackgroundColor[1]));
            title_back.setImageResource(R.drawable.back);
            title_btn_search.setImageResource(R.drawable.search);
            title_btn_more.setImageResource(R.drawable.detail_shouye2x);
            title_text.setTextColor(this.getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Keyword search results and the four promotion lists close the screen instead of
                // stepping back; those lists are loaded in place with their history cleared in
                // shouldOverrideUrlLoading.
                if (currentUrl != null && currentUrl.contains("/product/search.jhtml?") && currentUrl.contains("keyword")) {
                    finish();
                } else if (currentUrl != null && (currentUrl.contains("/phone/promotion/todayPreferential_list.jhtml") || currentUrl.contains("/phone/promotion/goodWine_list.jhtml") ||
                        currentUrl.contains("/phone/promotion/phoneOwn_list.jhtml") || currentUrl.contains("/phone/promotion/hotProduct_list.jhtml"))) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }

                break;
            case R.id.title_btn_search:
                Intent intent = new Intent();
                intent.setClass(ScanInfoActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.title_btn_more:
                // Finishing here happens along with the activity's own receiver, which also gets
                // TOHOMEPAGE and finishes.
                sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
                finish();

                break;
            case R.id.title_btn_delete:
                // Runs the page's clearAll function, then reloads so the page shows the result.
                webView.loadUrl("javascript:clearAll()");
                webView.reload();
                break;
            case R.id.title_btn_change_address:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled here and returns true so the default handler does not also finish;
        // unlike the title back button, only keyword search pages close directly here, and the
        // promotion lists step back through history.
        boolean back = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.d(TAG, "KEYCODE_BACK");
            if (currentUrl != null && currentUrl.contains("/product/search.jhtml") && currentUrl.contains("keyword")) {
                finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            // Keys other than Back go to the default handling and return its result.
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private MyBroadCastReceiver broadCastReceiver;
    // 加载webview页面
    public void loadWebView(String url) {
        // 只有网络正常时再加载，否则不加载
        if (Utils.netIsConnect(this)) {
            // Cookies are set before loadUrl so the first request already carries them; when
            // offline nothing is loaded and nothing is shown to the user.
            setCookie(url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registerReceiver call in onCreate.
        if (broadCastReceiver != null)
            unregisterReceiver(broadCastReceiver);
        EventBus.getDefault().unregister(this);
        showCount = 0;
    }


    public void onEventMainThread(ShareEvent event) {
        // The popup opens only when Utils.isForeground reports this class name; missing JSON keys
        // become empty strings through optString, and malformed JSON is printed with no popup
        // shown.
        if (Utils.isForeground(ScanInfoActivity.this, getClass().getName())) {
            String shareJson = event.getShareJson();
            try {
                JSONObject jsonObject = new JSONObject(shareJson);
                String title = jsonObject.optString("title");
                String text = jsonObject.optString("text");
                String imageUrl = jsonObject.optString("imageUrl");
                String url = jsonObject.optString("url");
                showPop(title, text, imageUrl, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showPop(String title, String text, String imageUrl, String url) {
        // The share list is shown at the bottom across the full width; the window is dimmed to 0.5
        // while it is open and set back to 1 when it is dismissed.
        shareListPop = ShareUtils.initShareListUI(ScanInfoActivity.this, title, text, imageUrl, url);
        shareListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        shareListPop.showAtLocation((View) findViewById(R.id.activity_scan_info_main), Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);//0.0-1.0
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度，0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so the title bar dims as well as the
        // page.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    // 本站页面：Utils.isAppHost的域名，及调用方打开本界面所用的app1.shop.example
    private boolean isAppHost(String url) {
        // A URL counts as an app page if Utils.isAppHost accepts it or its host equals one fixed
        // extra host; a string with no host yields null, and the equals test on it is then false.
        return Utils.isAppHost(this, url) || "app1.shop.example".equals(Uri.parse(url).getHost());
    }

    // 本站http链接带上已保存的用户cookies
    public void setCookie(String url) {
        String host = Uri.parse(url).getHost();
        if (url.contains("http://") && (Uri.parse(Utils.baseUrlGetFromStringXML(this)).getHost().equals(host)
                || "app.shop.example".equals(host) || "app1.eshop.example".equals(host))) {
            String cookies = UserUtils.getUserCookieslSharedPrefenrese(ScanInfoActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookies);
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * <h1>类简要说明</h1>
     * 
     * <p>
     * 广播接收器：收到切换到首页、分类、发现、购物车的广播时关闭本界面，登录成功时重新加载当前页面
     * <p>
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The four tab-switch actions close this screen so the chosen tab shows; login success
            // reloads the last finished page, which now gets the saved cookies through
            // loadWebView.
            String action = intent.getAction();
            LogUtil.d(TAG, "action==" + action);
            if (action != null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
                finish();
            } else if(action != null && action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
                finish();
            } else if(action != null && action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
                finish();
            } else if(action != null && action.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
                finish();
            }else if (action != null && action.equals("com.torrelin.eshop.broadcast.LOGIN_SUCCESS")) {
                loadWebView(currentUrl);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The loading indicator opens at each page start and is closed on finish, on error and
            // in shouldOverrideUrlLoading, so a redirect does not leave it open.
            showLoading("");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e(TAG, "onPageFinished url=" + url);
            // Updated only when a page finishes, so while a link is being routed currentUrl still
            // holds the page the link came from.
            currentUrl = url;
            closeLoading();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.e(TAG, "onReceivedError failingUrl=" + failingUrl);
            closeLoading();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Branches are tested top to bottom and the first match wins; returning true stops the
            // WebView from loading the URL itself, and false lets it load in place. Several
            // branches reuse this one intent object.
            Intent intent = new Intent();
            //网页重定向加载时，结束加载,取消弹窗
            closeLoading();
            LogUtil.d(TAG, "shouldOverrideUrlLoading url=" + url);
            boolean handled = false;
            // Cookies are set before any branch, so links loaded in place carry the saved login
            // cookies.
            setCookie(url);
            // 活动列表页直接在当前webview中加载，并清除历史记录
            if (url.contains("/phone/promotion/Famous_list.jhtml") || url.contains(
                    "/phone/promotion/Import_list.jhtml")
                    || url.contains("/phone/promotion/whole_list.jhtml") || url.contains(
                    "/phone/promotion/newPro_list.jhtml")
                    || url.contains("/phone/promotion/sale_list.jhtml")) {
                // The list loads in this WebView and its history is cleared after 1000 ms, so
                // going back from it leaves the screen instead of returning to earlier pages.
                webView.loadUrl(url);
                handled = true;
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
            } else if (url.contains("/phone/promotion/todayPreferential_list.jhtml") || url
                    .contains("/phone/promotion/goodWine_list.jhtml")
                    || url.contains("/phone/promotion/phoneOwn_list.jhtml")
                    || url.contains("/phone/promotion/hotProduct_list.jhtml")) {
                webView.loadUrl(url);
                handled = true;
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
            } else if (url.contains("command:/gohome")) {
                sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
                finish();
                handled = true;
            } else if (url.contains("/product/content/seckill")) {//秒杀
                Intent targetIntent = new Intent(ScanInfoActivity.this, ScanInfoActivity.class);
                targetIntent.putExtra("URL", url);
                startActivity(targetIntent);
                handled = true;
            } else if (url.contains("product/content")) {// 商品详细信息
                Intent targetIntent = new Intent(ScanInfoActivity.this, GoodsDetailActivity.class);
                targetIntent.putExtra("URL", url);
                startActivity(targetIntent);
                handled = true;
            } else if (url.contains("/phone/product/getProducts.jhtml?") && url.contains("topCategoryid=") && url
                    .contains("brandId=")) {//二级列表品牌点击跳转
                try {
                    Intent targetIntent = new Intent(ScanInfoActivity.this, ClassificationActivity.class);
                    // Example: "?topCategoryid=12&brandId=5&name=abc" puts 12L, 5L and "abc"
                    // (URL-decoded as UTF-8) with categoryType "2". A non-numeric id throws, the
                    // stack trace is printed and no screen opens, but handled is still true, so
                    // the WebView does not load the link.
                    String[] parms = url.split("\\?")[1].split("&");
                    targetIntent.putExtra("categoryType", "2");
                    for (int i = 0; i < parms.length; i++) {
                        if (parms[i].contains("topCategoryid=")) {
                            targetIntent.putExtra("topCategoryid", Long.parseLong(parms[i].split("=")[1]));
                        } else if (parms[i].contains("topCode=")) {
                            targetIntent.putExtra("topCode", parms[i].split("=")[1]);
                        } else if (parms[i].contains("brandId=")) {
                            targetIntent.putExtra("brandId", Long.parseLong(parms[i].split("=")[1]));
                        } else if (parms[i].contains("name=")) {
                            targetIntent.putExtra("name", URLDecoder.decode(parms[i].split("=")[1], "UTF-8"));
                        }
                    }
                    startActivity(targetIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handled = true;
            } else if (url.contains("/product_category/productAttrParas.jhtml") && url.contains("topCategoryid=")) {// 点击分类列表标签跳转链接
                    intent = new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
                    // Parsed like the brand branch, but the ids are passed as strings with
                    // categoryType "1" and sent as a TOCLASSIFICATION broadcast, which this
                    // activity's own receiver also answers by finishing.
                    String[] parms = url.split("\\?")[1].split("&");
                    intent.putExtra("categoryType", "1");
                    for (int i = 0; i < parms.length; i++) {
                        if (parms[i].contains("topCategoryid=")) {
                            intent.putExtra("topCategoryid", parms[i].split("=")[1]);
                        } else if (parms[i].contains("topCode=")) {
                            intent.putExtra("topCode", parms[i].split("=")[1]);
                        }
                    }
                    sendBroadcast(intent);
                handled = true;
            } else if (url.contains("/product/list.jhtml")) {
                // 去分类界面
                sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION"));
                // Finishing lets the classification tab, opened by the broadcast, show.
                finish();
                handled = true;
            } else if (currentUrl != null && currentUrl.contains("/shop/activity/findhead.jhtml") && url.contains(
                    "/shop/activity/findhead.jhtml")) {// 上页和下页
                // Paging applies only when both the current page and the link are the findhead
                // page; each page replaces the last one in history.
                webView.loadUrl(url);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
                handled = true;
            } else if (url.contains("command:/phoneLogin") || url.contains("/b2c1919/login.jhtml")) {//登录
                // Login state, saved cookies and session cookies are all cleared before the login
                // screen opens; a later LOGIN_SUCCESS broadcast makes the receiver reload
                // currentUrl.
                ExtWebKitUtils.clearSessionCookies();
                UserUtils.clearUserCookieslSharedPrefenrese(ScanInfoActivity.this);
                UserUtils.setUserIsloginSharedPrefenrese(ScanInfoActivity.this, false);
                MyApplication.isLogin = false;
                intent.setClass(ScanInfoActivity.this, LoginActivity.class);
                webView.clearHistory();
                startActivity(intent);
                handled = true;
            } else if (currentUrl != null && currentUrl.contains("/product/search.jhtml") && currentUrl.contains("keyword")
                    && url.contains("/product/search.jhtml") && url.contains("keyword")) {
                // A keyword search from a keyword search page or from the hot search page loads in
                // place, instead of reaching later branches such as the one that opens a new
                // instance.
                handled = false;
            } else if (currentUrl != null && currentUrl.contains("/product/searchHot.jhtml") && url.contains("/product/search.jhtml")
                    && url.contains("keyword")) {
                handled = false;
            } else if (url.contains("tel:")) { // 拨打电话
                // Example: "tel:12345" splits to "12345", and ACTION_DIAL opens the dialer with
                // that number filled in, without placing the call.
                String Telphone = url.split(":", -1)[1];
                Uri uri = Uri.parse("tel:" + Telphone);
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                startActivity(intent);
                handled = true;
            } else if (url.contains("/cart/list.jhtml")) {// 点击购物车标签跳转链接

                // Without a saved login the user is sent to the login screen; with one, the cart
                // tab is asked to show this URL through a broadcast marked with "from", and this
                // screen finishes.
                if (!UserUtils.getUserIsloginSharedPrefenrese(ScanInfoActivity.this)) {
                    ExtWebKitUtils.clearSessionCookies();
                    UserUtils.clearUserCookieslSharedPrefenrese(ScanInfoActivity.this);
                    UserUtils.setUserIsloginSharedPrefenrese(ScanInfoActivity.this, false);
                    MyApplication.isLogin = false;
                    intent.setClass(ScanInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
                    intent.putExtra("URL", url);
                    // 标记从ScanInfoActivity跳转来
                    intent.putExtra("from", "ScanInfoActivity");
                    sendBroadcast(intent);
                    finish();
                }
                handled = true;
            } else if (url.contains("/secKill/seckillInfo.jhtml")) {
                // The seckill info page opens in the pay screen and this screen closes.
                intent.setClass(ScanInfoActivity.this, ShoppingPayActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
                finish();
                handled = true;
            } else if (url != null && url.contains("http://app1.eshop.example/b2cshop")) {//扫码以外的页面，或者不同类型的扫码，跳转到新页面
                //加载在一个新的界面
                intent.putExtra("URL", url);
                // Other app pages under that prefix open in a new instance of this screen, so Back
                // returns to the current page.
                intent.setClass(ScanInfoActivity.this, ScanInfoActivity.class);
                startActivity(intent);
                handled = true;
            } else if (url.startsWith("http") && !isAppHost(url)) {// 外部网页交给系统浏览器打开
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                handled = true;
            } else {//其他情况
                // Anything not matched, such as other app-host pages or non-http schemes, is
                // loaded by the WebView itself.
                handled = false;
            }
            return handled;
        }
    }
}
