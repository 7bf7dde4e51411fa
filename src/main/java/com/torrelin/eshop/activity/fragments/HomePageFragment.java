/*
 * Shows the shop's home page in a pull-to-refresh WebView and turns link taps inside that page
 * into native screens, broadcasts or event-bus posts instead of in-page navigation. onCreateView
 * wires everything up: a broadcast receiver that forwards location data into the page's
 * JavaScript, a WebView client that routes URLs and tracks load errors, and a scroll listener that
 * tints the title bar, then swaps it for an animated navigation bar once the page is scrolled far
 * enough. The static showCount flag is shared by visibility changes, load callbacks and view
 * creation, and it decides whether a new view starts a load. Before app-host URLs are loaded, the
 * user's stored cookie string is copied into the WebView's CookieManager.
 */
package com.torrelin.eshop.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.ui.home.CaptureActivity;

import com.handmark.pulltorefresh.library.MyWebview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.MainActivity;
import com.torrelin.eshop.activity.ScanInfoActivity;
import com.torrelin.eshop.activity.SearchActivity;
import com.torrelin.eshop.activity.SetActivity;
import com.torrelin.eshop.baidumap.NearStoreActivity;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.event.MainActEvent;
import com.torrelin.eshop.user.GetUserNetUrls;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ScreenUtils;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomePageFragment extends Fragment implements View.OnClickListener {

	public static  final String TAG = "HomePageFragment";

	/**
	 * Static, so every instance shares it: 0 means the home page still needs loading, and 1 means
	 * the last load finished without error. onCreateView calls loadWebView only when it is 0.
	 */
	public  static int showCount = 1;//首页WebView 是否加载成功

	private View rootView;
	private MyWebview webViewHomePage;// 首页的webview
	private ImageView home_title_goposition;
	private ImageView home_title_scanning;
	private TextView home_title_search_tv;

	private RelativeLayout home_base_title;// 首页头部布局

	private TextView tvReload;

	private LinearLayout llAnimation;

	private RelativeLayout home_navigation_bar;// 首页头部植入的导航栏布局
	private ImageView home_navigation_goitems;
	private ImageView home_navigation_gopost;
	private ImageView home_navigation_gosearch;

	private ExecutorService threadPool;

	/**
	 * Filled from ScreenUtils in onCreateView and used as the unit for the scroll thresholds that
	 * tint and hide the title bar.
	 */
	private float screenHeight;// 屏幕的高度,单位为像素密度
	/**
	 * Set by the scroll listener when the visible bottom edge exactly meets the scaled content
	 * height.
	 */
	protected boolean isWebViewFoot = false;// 是否处于WebView的最底端
	/**
	 * Loaded fresh by showNavigationAnim and hideNavigationAnim, and reused by the handler for the
	 * next icon in each chain, so each must be set before its delayed messages arrive.
	 */
	Animation animation;
	Animation animation2;

	/**
	 * One colour per fifth of a screen scrolled through the second screen height; index 0 is the
	 * band nearest the top.
	 */
	int[] titleBackgroundColor = new int[] { R.color.titleBackgroundColor1,
			R.color.titleBackgroundColor2, R.color.titleBackgroundColor3,
			R.color.titleBackgroundColor4, R.color.titleBackgroundColor5 };

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible marks the page as needing a load, so the next onCreateView loads it;
		// being hidden marks it as done, so no load is triggered.
		if (isVisibleToUser) {
			LogUtil.d(TAG,"1----"+TAG);			
				showCount = 0;
			
		}else {
			showCount = 1;
		}
	}
	private MainActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		// Unregistering the receiver from a previous view first keeps a recreated view from
		// leaving two receivers registered for the same action.
		if (broadCastReceiver != null) {
			getActivity().unregisterReceiver(broadCastReceiver);
		}
		broadCastReceiver = new MyBroadCastReceiver();
		getActivity().registerReceiver(broadCastReceiver, filter);

		// The host must be a MainActivity, or this cast throws.
		mActivity = (MainActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_homepage, container, false);

		llAnimation = (LinearLayout) rootView.findViewById(R.id.llAnimation);
		tvReload = (TextView) rootView.findViewById(R.id.tvReload);
		tvReload.setOnClickListener(this);

		pullToRefreshWebView = (PullToRefreshWebView) rootView.findViewById(R.id.webview_homepage);
		webViewHomePage = pullToRefreshWebView.getRefreshableView();

		screenHeight =  ScreenUtils.getScreenHeight(getActivity());
		LogUtil.d(TAG,"moveFlag=="+screenHeight);
		initView();

		// Only pull-down is enabled; it reloads the home index URL, and onProgressChanged ends the
		// refresh at 100 percent.
		pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						loadWebView(String.valueOf(Utils.baseUrlGetFromStringXML(
								getActivity())) + "/phone/saleareaIndex/salesareindex/index.html");
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {

					}
				});

		webViewHomePage.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webViewHomePage.setWebViewClient(new WebViewClient() {
			// Cleared when each page starts and set by onReceivedError, so onPageFinished can tell
			// whether this load failed.
			private boolean loadError = false;
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.e(TAG,"onPageStarted="+url);
				loadError = false;
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.e(TAG,"onPageFinished="+url);
				// getActivity can be null once the fragment is detached, so the loading indicator
				// is closed only while attached.
				if(getActivity()!=null)
					((BaseActivity) getActivity()).closeLoading();
				// After an error the reload panel stays visible and showCount stays 0.
				if (!loadError) {
					showCount = 1;//首页WebView 加载成功
					llAnimation.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				LogUtil.e(TAG,"onReceivedError="+failingUrl);
				showCount = 0;//首页WebView 加载失败
				loadError = true;
				if(getActivity()!=null)
					((BaseActivity) getActivity()).closeLoading();
				llAnimation.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// 拦截跳转页面，对点击切换Fram到订货前
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
													String url) {
				// Returning true means the app handles the URL and the WebView stays on the
				// current page; the home index URL returns false so the WebView loads it itself.
				boolean result = true;
				LogUtil.d(TAG, "shouldOverrideUrlLoading url=" + url);
				// Cookies are set for every intercepted URL before routing, including URLs handed
				// to native screens.
				setCookie(url);
				
				
				if(url.contains("command:/goUserCenter")){ //跳转到个人中心
					if(UserUtils.getUserIsloginSharedPrefenrese(getActivity())){
						getActivity().sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOUSERCENTER"));
					}else{
						Intent intent = new Intent();
						intent.setClass(getActivity(), LoginActivity.class);
						getActivity().startActivityForResult(intent, 1000);
					}
					return result;
				}

				// The checks run in order and the first substring match wins, so a URL that
				// matches two patterns takes the earlier branch; anything unmatched falls through
				// to ScanInfoActivity with the URL.
				if (url.contains("/phone/product/deliveryNowList.jhtml")) {
					EventBus.getDefault().post(new MainActEvent(2));
				}else if(url.contains("command:/phoneLogin") || url.contains("/login.jhtml?")){
					// Login requests clear both the WebView session cookies and the stored cookie
					// string before opening LoginActivity, then drop the page history.
					ExtWebKitUtils
							.clearSessionCookies();
					UserUtils.clearUserCookieslSharedPrefenrese(getActivity());
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
					webViewHomePage.clearHistory();
				}else if(url.contains("/phone/saleareaIndex/salesareindex/index.html")){
					return false;
				}else if(url.contains("/product/searchHot.jhtml")){
					Intent intent = new Intent();
					intent.setClass(getActivity(), SearchActivity.class);
					intent.putExtra("content", "");
					startActivity(intent);

				}else if(url.contains("/phone/product/getProducts.jhtml?")&&url.contains("topCategoryid=")
						&& url.contains("brandId=")){
					try {
						Intent intent = new Intent(getActivity(), ClassificationActivity.class);
						// Example:
						// "...getProducts.jhtml?topCategoryid=12&brandId=5&name=Red%20Tea" splits
						// on "?" and "&", and each pair keeps the part after "=", giving
						// topCategoryid 12L, brandId 5L and name "Red Tea". A non-numeric id
						// throws and is caught below, so no screen opens.
						String urls[] = url.split("\\?");
						String[] data = urls[1].split("&");
						// "2" marks the brand-filtered list, which is opened as an activity; the
						// next branch sends "1" by broadcast instead.
						intent.putExtra("categoryType", "2");//这里需要将分类列表1和2区分
						for (int i =0;i<data.length;i++){
							if(data[i].contains("topCategoryid=")){//topCategoryid
								intent.putExtra("topCategoryid",Long.parseLong(data[i].split("=")[1]));
							}else if(data[i].contains("topCode=")){//topCode
								intent.putExtra("topCode",data[i].split("=")[1]);
							}else if(data[i].contains("brandId=")){//brandId
								intent.putExtra("brandId",Long.parseLong(data[i].split("=")[1]));
							}else if(data[i].contains("name=")){//name
								intent.putExtra("name", URLDecoder.decode(data[i].split("=")[1], "UTF-8"));
							}
						}
						getActivity().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(url.contains("/product_category/productAttrParas.jhtml") && url.contains("topCategoryid=")){
					// Broadcasts instead of starting an activity, passing categoryType "1" with
					// topCategoryid and topCode parsed the same way as above.
					Intent intent = new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
					String urls[] = url.split("\\?");
					String[] data = urls[1].split("&");
					intent.putExtra("categoryType", "1");//这里需要将分类列表1和2区分
					for (int i =0;i<data.length;i++){
						if(data[i].contains("topCategoryid=")){//topCategoryid
							intent.putExtra("topCategoryid",Long.parseLong(data[i].split("=")[1]));
						}else if(data[i].contains("topCode=")){//topCode
							intent.putExtra("topCode",data[i].split("=")[1]);
						}
					}
					getActivity().sendBroadcast(intent);
				} else if (url.contains("product/content")) {//跳转到商品内容信息页面
					Intent dt = new Intent(mActivity, GoodsDetailActivity.class);
					dt.putExtra("URL",
							url);
					mActivity.startActivity(dt);
				}else if(url.contains("/phone/promotion")){
					Intent intent = new Intent(mActivity, ScanInfoActivity.class);
					intent.putExtra("URL", url);
					mActivity.startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.putExtra("URL", url);
					intent.setClass(mActivity, ScanInfoActivity.class);
					getActivity().startActivity(intent);
				}
				return result;
			}

		});

		webViewHomePage.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogUtil.d(TAG, "title=="+title);
				super.onReceivedTitle(view, title);
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(newProgress == 100 ){
					if(pullToRefreshWebView != null)
						pullToRefreshWebView.onRefreshComplete();
				}
			}
		});

		webViewHomePage.setOnCustomScroolChangeListener(new MyWebview.ScrollInterface(){
			private boolean isshow = true;
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Content height is in CSS pixels, so multiplying by the scale puts it in the same
				// screen pixels as height plus scrollY.
				float webViewContentHeight = webViewHomePage.getContentHeight()*webViewHomePage.getScale();
				float webViewCurrentHeight = webViewHomePage.getHeight() + webViewHomePage.getScrollY();
				// With screenHeight 1920, a bottom edge below 2304 uses colour 0, below 2688
				// colour 1, below 3072 colour 2, below 3456 colour 3, and below 3840 colour 4.
				if(webViewCurrentHeight < 2 * screenHeight){
					if(webViewCurrentHeight < screenHeight + screenHeight/5) {
						home_base_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[0]));
					} else if(webViewCurrentHeight < screenHeight + 2*screenHeight/5) {
						home_base_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[1]));
					} else if(webViewCurrentHeight < screenHeight + 3*screenHeight/5) {
						home_base_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[2]));
					} else if(webViewCurrentHeight < screenHeight + 4*screenHeight/5) {
						home_base_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[3]));
					} else {
						home_base_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[4]));
					}
				}
				// isshow makes each direction run its animation once per crossing of the
				// two-screen mark, not on every scroll event.
				if(webViewCurrentHeight > 2*screenHeight){
					home_base_title.setVisibility(View.GONE);
					if(isshow) {
						showNavigationAnim();
						isshow=false;
					}
				}else{
					if(!isshow){
						hideNavigationAnim();
						isshow = true;
					}
				}
				// Only an exact match counts as the bottom; any difference clears the flag.
				if (webViewContentHeight - webViewCurrentHeight == 0) {
					isWebViewFoot = true; // WebView滑动到了底端
					LogUtil.d(TAG, "WebView滑动到了底端");
				}else {
					isWebViewFoot = false;
				}
			}
		});
		// JavaScript is enabled and the "app" object exposed after the clients are set and before
		// the first load below.
		webViewHomePage.getSettings().setJavaScriptEnabled(true);

		webViewHomePage.getSettings().setUserAgentString(Utils.getUserAgentStr(getActivity()));
		webViewHomePage.addJavascriptInterface(new WebAppInterface(getActivity()), "app");
		// A new view loads the home index only while showCount is 0, for example after becoming
		// visible, after a failed load, or after onDestroy.
		if (showCount == 0) {// 首页没有加载成功
			loadWebView(String.valueOf(Utils.baseUrlGetFromStringXML(
					getActivity())) + "/phone/saleareaIndex/salesareindex/index.html");
		}
		return rootView;
	}

	/**
	 * Starts the show chain: the items icon animates now; at 200 ms the handler shows it and
	 * animates the post icon; at 400 ms it shows the post icon and animates the search icon.
	 * setFillAfter keeps each icon at the animation's end state.
	 */
	public void showNavigationAnim() {
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.navigation_animshow);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.cancel();
			}
		});
		animation.setFillAfter(true);
		home_navigation_goitems.startAnimation(animation);
		home_navigation_goitems.setEnabled(true);
		handler.sendEmptyMessageDelayed(0X01, 200);
		handler.sendEmptyMessageDelayed(0X02, 400);
	}

	/**
	 * Runs the chain in reverse: the search icon animates now and is hidden at 100 ms while the
	 * post icon animates, then the post icon is hidden at 200 ms while the items icon animates.
	 * Message 4 also disables the items icon and brings the title bar back.
	 */
	public void hideNavigationAnim(){
		animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.navigation_animhide);
		animation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				animation.cancel();
			}
		});
		animation2.setFillAfter(true);
		home_navigation_gosearch.startAnimation(animation2);
		handler.sendEmptyMessageDelayed(0X03,100);
		handler.sendEmptyMessageDelayed(0X04,200);
	}

	/**
	 * Must run after rootView is inflated, since every lookup goes through it.
	 */
	private void initView() {
		home_base_title = (RelativeLayout) rootView.findViewById(R.id.home_base_title);
		home_title_search_tv = (TextView) rootView.findViewById(R.id.home_title_search_tv);
		home_base_title.setVisibility(View.VISIBLE);
		home_title_goposition = (ImageView) rootView.findViewById(R.id.home_title_goposition);
		home_title_scanning = (ImageView) rootView.findViewById(R.id.home_title_scanning);
		home_title_scanning.setOnClickListener(this);

		home_navigation_bar = (RelativeLayout) rootView.findViewById(R.id.home_navigation_bar);
		home_navigation_goitems = (ImageView) rootView.findViewById(R.id.home_navigation_goitems);
		home_navigation_gopost = (ImageView) rootView.findViewById(R.id.home_navigation_gopost);
		home_navigation_gosearch = (ImageView) rootView.findViewById(R.id.home_navigation_gosearch);
		home_title_goposition.setOnClickListener(this);
		home_title_search_tv.setOnClickListener(this);
		home_navigation_goitems.setOnClickListener(this);
		home_navigation_gopost.setOnClickListener(this);
		home_navigation_gosearch.setOnClickListener(this);
	}

	/**
	 * Messages 1 to 4 come only from the two animation methods; each clears the finished icon's
	 * animation, sets its visibility and starts the shared animation on the next icon.
	 */
	android.os.Handler handler = new android.os.Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0X01: home_navigation_goitems.clearAnimation();home_navigation_goitems.setVisibility(View.VISIBLE);home_navigation_gopost.startAnimation(animation);break;
				case 0X02: home_navigation_gopost.clearAnimation();home_navigation_gopost.setVisibility(View.VISIBLE);home_navigation_gosearch.startAnimation(animation);break;
				case 0X03: home_navigation_gosearch.clearAnimation();home_navigation_gosearch.setVisibility(View.INVISIBLE);home_navigation_gopost.startAnimation(animation2);break;
				case 0X04: home_navigation_gopost.clearAnimation();home_navigation_gopost.setVisibility(View.INVISIBLE);home_navigation_goitems.startAnimation(animation2);home_navigation_goitems.setEnabled(false);home_base_title.setVisibility(View.VISIBLE);break;
				default:break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// Shows the loading indicator first; loadWebView or the WebView client callbacks close
			// it.
			case R.id.tvReload:
				((BaseActivity) getActivity()).showLoading("");
				loadWebView(String.valueOf(Utils.baseUrlGetFromStringXML(
						getActivity())) + "/phone/saleareaIndex/salesareindex/index.html");
				break;
			case R.id.home_title_scanning:
				startActivity(new Intent(getActivity(), CaptureActivity.class));
				break;
			case R.id.home_title_search_tv:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
			case R.id.home_title_goposition:// 跳转到百度地图界面
				intent = new Intent();
				intent.setClass(mActivity,
						NearStoreActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.home_navigation_goitems:// 跳转到商品界面
				getActivity().sendBroadcast(
						new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION"));
				break;
			case R.id.home_navigation_gopost:// 跳转到信息界面
				// Logged-out users go to LoginActivity; logged-in users open SetActivity with the
				// user URL for index 9 and "from" set to "message".
				if (!UserUtils.getUserIsloginSharedPrefenrese(getActivity())) {
					intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent();
					intent.putExtra("URL",GetUserNetUrls.getUsersUrl(9, getActivity()));
					intent.putExtra("from", "message");
					intent.setClass(getActivity(),SetActivity.class);
				}
				getActivity().startActivity(intent);
				break;
			case R.id.home_navigation_gosearch:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new pool is created on each resume; onPause shuts it down and clears the field.
		threadPool = Executors.newCachedThreadPool();
	}

	// 设置webview加载的url
	public void loadWebView(String url) {
		// Without a network nothing loads; the loading indicator is closed and the reload panel
		// shown so the user can retry through tvReload.
		if (Utils.netIsConnect(mActivity)) {
			setCookie(url);
			webViewHomePage.loadUrl(url);
		}else{
			if(getActivity()!=null)
				((BaseActivity) getActivity()).closeLoading();
			llAnimation.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (threadPool != null) {
			threadPool.shutdown();
			threadPool = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		if (broadCastReceiver != null) {
			getActivity().unregisterReceiver(broadCastReceiver);
		}
		// Resets the shared flag so the next instance's view loads the page.
		showCount = 0;//首页WebView加载失败 不为１
	}

	public void setCookie(String httpurl) {
		if (httpurl.contains("http://") && Utils.isAppHost(getActivity(), httpurl)) {
			String cookie = UserUtils
					.getUserCookieslSharedPrefenrese(getActivity());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(httpurl, cookie);
			CookieSyncManager.getInstance().sync();
		}
	}
	private PullToRefreshWebView pullToRefreshWebView;// 可以上拉和下拉刷新的webview组件
	private MyBroadCastReceiver broadCastReceiver;

	// 转义后放入JS单引号字符串中
	private static String escapeJs(CharSequence value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Acts only on the TOHOMEPAGE action registered in onCreateView, and only when extras are
	 * present.
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(TAG,"action=="+action);
			if (action!=null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")&&intent.getExtras()!=null) {
				CharSequence[] data = intent.getExtras().getCharSequenceArray("location");
				// Needs at least six entries; the first six become the six string arguments of the
				// page's rightNowSend function, and any extra entries are ignored.
				if(data!=null &&data.length>5){
					webViewHomePage.loadUrl("javascript:rightNowSend('"+escapeJs(data[0])+"','"+escapeJs(data[1])+"','"+escapeJs(data[2])+"','"+escapeJs(data[3])+"','"+escapeJs(data[4])+"','"+escapeJs(data[5])+"')");
				}
			}
		}
	};
}
