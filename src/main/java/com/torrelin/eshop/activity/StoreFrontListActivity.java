/*
 * Shows one store page in a WebView that opens at the "URL" intent extra and redirects navigation
 * away from it. Before each load, cookies saved for the user are written for the app's own hosts.
 * The page's JavaScript can reach WebAppInterface as "app". shouldOverrideUrlLoading checks each
 * link in a fixed order, handling home, login, dial, customer chat, cart and external links, and
 * opens any other link in a new instance of this activity. currentUrl is updated as each page
 * finishes and drives the title bar colours and the back behaviour. Any of four navigation
 * broadcasts closes the activity, and a location client stores its first non-zero position in
 * Constant.location.
 */
package com.torrelin.eshop.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.activity.discovery.child.SearchActivity;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ScreenUtils;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class StoreFrontListActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "StoreFrontListActivity";
	private WebView webView;
	private ImageView title_back;
	private ImageView title_btn_search;
	private ImageView title_btn_more;
	private ImageView title_btn_delete;
	private TextView title_btn_change_address;
	private TextView title_text;
	private RelativeLayout layout_title;

	/**
	 * Index 0 is for pages whose URL carries "tclient=white"; index 1 is the theme colour used for
	 * all other pages.
	 */
	private int[] titleBackgroundColor = new int[] { R.color.white,R.color.app_theme_color };

	private TextView statusBar;
	private CallBackHandler callBackHandler;

	public static final int REQUESTCODE = 11111;// 请求码

	private int showCount = 0;
	private MyBroadCastReceiver broadCastReceiver;
	private PopupWindow popupWindowMore;
	// 百度位置
	public LocationClient mLocationClient;
	private MyLocationListener myListener;
	/**
	 * Starts as the launch URL and is replaced in onPageFinished, so the title colours and the
	 * back handling follow in-page navigation. url keeps the launch value and is only used to pick
	 * which title buttons show.
	 */
	public String currentUrl;
	public String url;
	public boolean reload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_info);
		// setCookie calls CookieSyncManager.getInstance(), which only works after createInstance
		// has run, so this has to come before any load.
		CookieSyncManager.createInstance(this);
		// The client is created only when the network is connected; otherwise mLocationClient
		// stays null, which the listener and onDestroy both check for.
		initLocation();

		Intent getvalue = getIntent();
		if (getvalue != null) {
			// With no "URL" extra both fields are null; initTitleView and changePageTitle test for
			// null before reading them.
			url = getvalue.getStringExtra("URL");
			currentUrl = url;
			LogUtil.d(TAG, "getIntent url=" + url);
		}

		// Bound to the current thread's looper; handleMessage ignores every message.
		callBackHandler = new CallBackHandler(Looper.myLooper());

		IntentFilter filter = new IntentFilter();
		// All four actions make the receiver finish this activity, so switching tabs anywhere
		// closes every stacked copy of it.
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
		filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
		broadCastReceiver = new MyBroadCastReceiver();
		registerReceiver(broadCastReceiver, filter);

		statusBar = (TextView) findViewById(R.id.title_bar);
		// From API 19 the translucent status bar draws over the layout, so the placeholder view is
		// sized to the status bar height to keep the title bar below it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.getStatusHeight(this));
			statusBar.setLayoutParams(lp);
			statusBar.setVisibility(View.VISIBLE);
		}

		webView = (WebView) findViewById(R.id.webview_scaninfo);
		// Every load goes to the network instead of the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		String userAgentStr = Utils.getUserAgentStr(this);
		webView.getSettings().setUserAgentString(userAgentStr);
		webView.getSettings().setGeolocationEnabled(true);

		webView.getSettings().setDomStorageEnabled(true);
		webView.addJavascriptInterface(new WebAppInterface(this), "app");
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogUtil.d(TAG, "onReceivedTitle title==" + title);
				// title_text is assigned in initTitleView, which runs before loadWebView, so it is
				// set before any page can report a title.
				title_text.setText(title);
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// 仅允许本站页面获取地理位置
				callback.invoke(origin, isAppHost(origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});

		// The title views must exist before the first load, because the WebView callbacks write
		// into them.
		initTitleView();
		loadWebView(currentUrl);
	}

	private void initTitleView() {
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_btn_search = (ImageView) findViewById(R.id.title_btn_search);
		title_btn_more = (ImageView) findViewById(R.id.title_btn_more);
		title_btn_delete = (ImageView) findViewById(R.id.title_btn_delete);
		title_btn_change_address = (TextView) findViewById(R.id.title_btn_change_address);

		title_back.setOnClickListener(this);
		title_btn_search.setOnClickListener(this);
		title_btn_more.setOnClickListener(this);
		title_btn_delete.setOnClickListener(this);
		title_btn_change_address.setOnClickListener(this);

		changePageTitle(currentUrl);

		// Chosen from the launch URL and checked in order, so the first match wins. Search pages
		// hide every button, the delivery list shows only change-address, product content shows
		// search and more, and any other page shows only more.
		if (url != null
				&& (url.contains("/product/searchHot.jhtml")||url.contains("/product/search.jhtml"))) {
			title_btn_search.setVisibility(View.GONE);
			title_btn_more.setVisibility(View.GONE);
			title_btn_delete.setVisibility(View.GONE);
			title_btn_change_address.setVisibility(View.GONE);
		} else if (url != null
				&& (url.contains("/phone/product/deliveryNowList.jhtml"))) {
			title_btn_search.setVisibility(View.GONE);
			title_btn_more.setVisibility(View.GONE);
			title_btn_delete.setVisibility(View.GONE);
			title_btn_change_address.setVisibility(View.VISIBLE);
		} else if (url != null
				&& (url.contains("product/content"))) {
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

	/**
	 * 根据url切换标题栏的配色
	 * 
	 * @param url
	 */
	private void changePageTitle(String url) {
		// Runs at startup and again after each page finishes, so the colours track the page being
		// shown rather than the launch URL.
		if (url != null && url.contains("tclient=white")) {
			// 白色title
			layout_title
					.setBackgroundColor(getResources().getColor(titleBackgroundColor[0]));
			title_back.setImageResource(R.drawable.back_grey);
			title_btn_search.setImageResource(R.drawable.search_grey);
			title_btn_more.setImageResource(R.drawable.home_grey);
			title_text.setTextColor(getResources().getColor(R.color.title_textcolor));
		} else {
			// 主题色title
			layout_title
					.setBackgroundColor(getResources().getColor(titleBackgroundColor[1]));
			title_back.setImageResource(R.drawable.back);
			title_btn_search.setImageResource(R.drawable.search);
			title_btn_more.setImageResource(R.drawable.detail_shouye2x);
			title_text.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back:
			// A search result with a keyword closes the screen instead of stepping back through
			// history. Otherwise the WebView goes back while it has history, and the activity
			// finishes once it has none.
			if (currentUrl!=null&&currentUrl.contains("/product/search.jhtml?") && currentUrl.contains("keyword")) {
				StoreFrontListActivity.this.finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				StoreFrontListActivity.this.finish();
			}
			break;
		case R.id.title_btn_search:
			intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.title_btn_more:
			// This activity's own receiver also listens for this action, so the home broadcast
			// closes it as well as any other copies.
			intent = new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE");
			sendBroadcast(intent);
			StoreFrontListActivity.this.finish();
			break;
		case R.id.title_btn_delete:
			// Runs the page's clearAll() function, then reloads the page to show the result.
			webView.loadUrl("javascript:clearAll()");
			webView.reload();
			break;
		case R.id.title_btn_change_address:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.d(TAG, "KEYCODE_BACK");
			// Matches the title back button, except that this test has no "?" after search.jhtml.
			if (currentUrl!=null&&currentUrl.contains("/product/search.jhtml") && currentUrl.contains("keyword")) {
				StoreFrontListActivity.this.finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				StoreFrontListActivity.this.finish();
			}

			// Returning true consumes the key, so the default back handling does not finish the
			// activity as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class CallBackHandler extends Handler {
		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	}

	/**
	 * 重写一个WebViewClent，拦截加载URL
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webView.getSettings().setBlockNetworkImage(false);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.e(TAG, "onPageFinished url=" + url);
			// Updated only after a load completes, so while a page is loading the back logic still
			// sees the previous page.
			currentUrl = url;
			changePageTitle(currentUrl);
			webView.getSettings().setBlockNetworkImage(false);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			LogUtil.e(TAG, "onReceivedError failingUrl=" + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			LogUtil.d(TAG, "shouldOverrideUrlLoading url=" + url);
			setCookie(url);
			if (url.contains("command:/gohome")) {
				intent = new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE");
				sendBroadcast(intent);
				StoreFrontListActivity.this.finish();
				return true;
			} else if (url.contains("command:/phoneLogin")) {
				// 点登录进去的 立即执行退出登录操作，清除cookie
				// 清除cookie即退出登录
				ExtWebKitUtils.clearSessionCookies();
				UserUtils.clearUserCookieslSharedPrefenrese(StoreFrontListActivity.this);
				UserUtils.setUserIsloginSharedPrefenrese(StoreFrontListActivity.this, false);
				MyApplication.isLogin = false;
				intent.setClass(StoreFrontListActivity.this,
						LoginActivity.class);
				startActivity(intent);
				webView.clearHistory();
				return true;
			} else if (url.contains("tel:")) {
				// Takes the text between the first and second colon. "tel:12345" yields "12345",
				// and ACTION_DIAL only fills in the dialer without placing the call.
				String Telphone = (url.split(":", -1))[1];
				Uri uri = Uri.parse("tel:" + Telphone);
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(uri);
				startActivity(intent);
				return true;
			} else if (url.contains("callim?url=")) {
				if (!UserUtils
						.getUserIsloginSharedPrefenrese(StoreFrontListActivity.this)) {
					intent.setClass(StoreFrontListActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					/**
					 * 格式: callim?url=/product/content/11111.jhtml&name=XXX
					 */
					String productInfor = url.split("\\?")[1].replace("url=",
							"");
					String productInforUrl = productInfor;
					String productName = "";
					String[] arr = productInfor.split("&");
					if (arr.length >= 2) {
						productInforUrl = arr[0];
						try {
							productName = URLDecoder.decode(
									arr[1].split("=", -1)[1], "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

					// Opens a private chat with the fixed service id, then sends a text naming the
					// product with its full link; the callbacks only log the result.
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(
								StoreFrontListActivity.this,
								"KEFU0000000000000", "title");
						MessageContent msg = new TextMessage("我浏览了："
								+ productName + "  http://app.shop.example/b2c"
								+ productInforUrl);
						RongIM.getInstance()
								.getRongIMClient()
								.sendMessage(
										Conversation.ConversationType.PRIVATE,
										"KEFU0000000000000",
										msg,
										"productname",
										"productname",
										new RongIMClient.SendMessageCallback() {
											@Override
											public void onSuccess(Integer arg0) {
												LogUtil.d(
														"LoginActivity",
														"onSuccess arg0=="
																+ arg0);
											}

											@Override
											public void onError(Integer arg0,
													RongIMClient.ErrorCode arg1) {
												LogUtil.d(
														"LoginActivity",
														"onError arg0=="
																+ arg0);
												LogUtil.d(
														"LoginActivity",
														"onError ErrorCode=="
																+ arg1.toString());
											}
										});
					}
				}
				return true;
			} else if (url.contains("/cart/list.jhtml")) {
				if (!UserUtils
						.getUserIsloginSharedPrefenrese(StoreFrontListActivity.this)) {
					intent.setClass(StoreFrontListActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// Hands the cart URL to whichever screen handles TOSHOPPINGCART, then closes
					// this page, which its own receiver would also do.
					intent = new Intent("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
					intent.putExtra("URL", url);
					intent.putExtra("from", "ScanInfoActivity");
					sendBroadcast(intent);
					StoreFrontListActivity.this.finish();
				}
				return true;
			} else if (url.startsWith("http") && !isAppHost(url)) {// 外部网页交给系统浏览器打开，不在带app接口的页面中加载
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			} else if (currentUrl != null&&currentUrl.contains("http:")&&!currentUrl.contains("app.shop.example/b2c")&&!currentUrl.contains("b2ctest.shop.example/b2c")&&url.contains("http:")&&!url.contains("app.shop.example/b2c")&&!url.contains("b2ctest.shop.example/b2c")){
				return false;
			}else {
				// Every other link opens as a new copy of this activity, so each page gets its own
				// screen and back step.
				intent.putExtra("URL", url);
				intent.setClass(StoreFrontListActivity.this,
						StoreFrontListActivity.class);
				startActivity(intent);
			}
			return true;
		}
	}

	/**
	 * 设置使用webView加载URL
	 * 
	 * @param url
	 */
	public void loadWebView(String url) {
		// With no connection nothing is loaded and the WebView stays blank.
		if (Utils.netIsConnect(this)) {
			setCookie(url);
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			LogUtil.d(TAG, "=======onPause webView ===");
			// Clearing history here means that after returning, back finishes the screen instead
			// of stepping through pages visited before the pause.
			webView.clearHistory();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}

		if (broadCastReceiver != null)
			unregisterReceiver(broadCastReceiver);
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		showCount = 0;
	}

	private boolean isAppHost(String url) {
		// Compares the exact host, so subdomains, other hosts and URLs without a host all give
		// false.
		String host = Uri.parse(url).getHost();
		return "app.shop.example".equals(host) || "b2ctest.shop.example".equals(host);
	}

	public void setCookie(String url) {

		if (url.contains("http://") && isAppHost(url)) {
			String cookies = UserUtils
					.getUserCookieslSharedPrefenrese(StoreFrontListActivity.this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, cookies);
			CookieSyncManager.getInstance().sync();
		}
	}

	/**
	 * 设置定位的选项
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setIsNeedAddress(true);// 是否需要地址
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The client repeats the request every 1000 ms until the listener stops it after a usable
		// result.
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		mLocationClient.setLocOption(option);
	}

	/**
	 * 初始化定位服务
	 */
	private void initLocation() {
		if (Utils.netIsConnect(this)) {
			mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
			myListener = new MyLocationListener();
			setLocationOption();
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
			mLocationClient.start(); // 调用此方法就会直接进行定位并且包含监听
		}
	}
	/**
	 * 
	 * @Description 接收定位结果的回调
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// A latitude and longitude of exactly 0 are treated as a failed fix. The first
				// other result stops the client and is published through the shared
				// Constant.location.
				if (latitude != 0.00 && longitude != 0.00) {
					LogUtil.d(TAG, "latitude:" + latitude + "longitude:" + longitude);
					if (mLocationClient != null) {
						mLocationClient.stop();
					}
					LogUtil.d(TAG, "附近门店定位成功");
					Constant.location = location;
				} else {
					LogUtil.d(TAG, "附近门店定位失败");
				}
			}
		}
	}

	private class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(TAG, "action==" + action);
			// Each of the four registered actions closes this activity; an intent with no action
			// does nothing.
			if (action != null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
				StoreFrontListActivity.this.finish();
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
				StoreFrontListActivity.this.finish();
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
				StoreFrontListActivity.this.finish();
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
				StoreFrontListActivity.this.finish();
			}
		}
	}
}
