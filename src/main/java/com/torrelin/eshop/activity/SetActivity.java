/*
 * Hosts one in-app web page in a WebView under a native title bar, and sends each link the page
 * opens to the same WebView, a new copy of this screen, another screen or the system browser.
 * onCreate reads the start URL from the intent, registers for app-wide navigation broadcasts and
 * sets up the WebView. onResume loads currentUrl only while showCount is 0; onPageFinished records
 * the loaded URL in currentUrl and sets showCount to 1, so later resumes don't reload.
 * shouldOverrideUrlLoading compares each requested URL with currentUrl to choose a route, and
 * changePageTitle colours the title bar from it. setCookie writes the stored user cookie before
 * loads of app pages.
 */
package com.torrelin.eshop.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.pay.PayResult;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

import org.apache.commons.lang3.StringEscapeUtils;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SetActivity extends BaseActivity implements OnClickListener{
	private WebView webView;
	/**
	 * Taken from the "URL" intent extra and never changed afterwards, so initTitleView chooses the
	 * buttons from the first page only.
	 */
	public String url;//需要加载的连接
	/**
	 * Starts equal to url and is replaced in onPageFinished by each finished page; onResume
	 * reloads it and shouldOverrideUrlLoading routes by it.
	 */
	public String currentUrl;//当前页面连接
	public static final String TAG="SetActivity";
	/**
	 * Request code checked in onActivityResult; the returned "photoUrl" extra is passed to the
	 * page's setImg function.
	 */
	public static final int CAMERA_RETURN=1111;
//	该标志用于表示相机图片返回
	private MyBroadCastReceiver broadCastReceiver;
	
	private RelativeLayout layout_title;
	private ImageView title_back;//返回按钮
	private TextView title_text;//标题text
	private ImageView title_btn_search;//搜索按钮
	private ImageView title_btn_more;//更多按钮
	private ImageView title_btn_delete;//删除按钮
	private TextView title_btn_change_address;
	private PopupWindow popupWindowMore;
	/**
	 * 0 until the first page finishes loading, then 1, so onResume loads the page only on the
	 * first resume.
	 */
	private int showCount = 0;
	/**
	 * Index 0 is used for URLs containing tclient=white, index 1 for all others.
	 */
	private  int [] titleBackgroundColor = { R.color.white, R.color.app_theme_color};

	public static final int REQUESTCODE_ORDERPJ=2000;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		// Starts cookie syncing and drops session cookies before any page loads, so the cookie
		// written by setCookie is what the first request carries.
		CookieSyncManager.createInstance(this);  
        CookieSyncManager.getInstance().startSync();  
        CookieManager.getInstance().removeSessionCookie();
        Intent getvalue = getIntent();
		if (getvalue != null) {
			url = getvalue.getStringExtra("URL");
			String from = getvalue.getStringExtra("from");
			if(from != null && from.equals("message")){
				//如果是消息通知跳转过来的需要将末尾tag 隐藏
				Constant.hasMessage = false;
			}
			currentUrl=url;
			LogUtil.d(TAG, "getIntent url=" + url);
		}
		// Actions handled in MyBroadCastReceiver; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		broadCastReceiver = new MyBroadCastReceiver();
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
		filter.addAction("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER");
		filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
		filter.addAction("com.torrelin.eshop.broadcast.BROADCAST_ALIPAY_RES");
		registerReceiver(broadCastReceiver, filter);
		webView = (WebView) findViewById(R.id.webview_seting);
		// LOAD_NO_CACHE makes every load fetch from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAllowContentAccess(true);  
		webView.getSettings().setJavaScriptEnabled(true);
		String userAgent = Utils.getUserAgentStr(SetActivity.this);
		webView.getSettings().setUserAgentString(userAgent);
		// Page scripts reach native code through the object named "app"; they also signal through
		// command: URLs handled in shouldOverrideUrlLoading.
		webView.addJavascriptInterface(new WebAppInterface(this), "app");
		webView.setWebViewClient(new MyWebViewClient());
		// Each title the page reports replaces the title bar text; title_text is bound in
		// initTitleView, which runs before the first load in onResume.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogUtil.d(TAG, "onReceivedTitle title==" + title);
				title_text.setText(title);
				super.onReceivedTitle(view, title);
			}
		});
		initTitleView();
	}

	/**
	 * Binds the title bar views, sends their clicks to onClick, colours the bar for the start URL
	 * and picks button visibility from url. For example, a start URL containing
	 * /member/favorite/list.jhtml shows only the delete button, while search pages and all other
	 * pages show none of the four.
	 */
	private void initTitleView(){
		layout_title = (RelativeLayout)findViewById(R.id.layout_title);
		title_back = (ImageView)findViewById(R.id.title_back);
		title_text = (TextView)findViewById(R.id.title_text);
		title_btn_search = (ImageView)findViewById(R.id.title_btn_search);
		title_btn_more = (ImageView)findViewById(R.id.title_btn_more);
		title_btn_delete = (ImageView)findViewById(R.id.title_btn_delete);
		title_btn_change_address = (TextView) findViewById(R.id.title_btn_change_address);
		title_back.setOnClickListener(this);
		title_btn_search.setOnClickListener(this);
		title_btn_more.setOnClickListener(this);
		title_btn_delete.setOnClickListener(this);
		title_btn_change_address.setOnClickListener(this);
		changePageTitle(currentUrl);
		// This fixed title may later be replaced by onReceivedTitle with the page's own title.
		if(url.contains("/member/information/listmsg.jhtml")){
			title_text.setText("消息通知");
		}
		if(url.contains("/product/searchHot.jhtml") || url.contains("/product/search.jhtml")){
			title_btn_search.setVisibility(View.GONE);
			title_btn_more.setVisibility(View.GONE);
			title_btn_delete.setVisibility(View.GONE);
			title_btn_change_address.setVisibility(View.GONE);
		}else if(url.contains("/member/favorite/list.jhtml") || url.contains("/vwhistory/list.jhtml")){
			title_btn_search.setVisibility(View.GONE);
			title_btn_more.setVisibility(View.GONE);
			title_btn_delete.setVisibility(View.VISIBLE);
			title_btn_change_address.setVisibility(View.GONE);
		}else{
			title_btn_search.setVisibility(View.GONE);
			title_btn_more.setVisibility(View.GONE);
			title_btn_delete.setVisibility(View.GONE);
			title_btn_change_address.setVisibility(View.GONE);
		}
	}

	/***
	 * 切换当前页面标题
	 * @param url
	 */
	private void changePageTitle(String url) {
		// For example, a URL ending in "?tclient=white" gets a white bar with grey icons and
		// title_textcolor text; null or any other URL gets the theme colour with white text.
		if (url!=null && url.contains("tclient=white")) {
			layout_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[0]));
			title_back.setImageResource(R.drawable.back_grey);
			title_btn_search.setImageResource(R.drawable.search_grey);
			title_btn_more.setImageResource(R.drawable.home_grey);
			title_text.setTextColor(getResources().getColor( R.color.title_textcolor));
		} else {
			layout_title.setBackgroundColor(getResources().getColor(titleBackgroundColor[1]));
			title_back.setImageResource(R.drawable.back);
			title_btn_search.setImageResource(R.drawable.search);
			title_btn_more.setImageResource(R.drawable.detail_shouye2x);
			title_text.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same behaviour as the hardware back key in onKeyDown.
		case R.id.title_back:// 返回上一页面
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.title_btn_search:// 搜索
			Intent mIntent = new Intent();
			mIntent.setClass(SetActivity.this, SearchActivity.class);
			startActivity(mIntent);
			break;
		case R.id.title_btn_more:// 查看更多
			showPopwindowNew(title_btn_more);
			break;
		case R.id.title_btn_delete:// 清空所有历史浏览或者所有收藏
			// Calls the page's clearAll script function; the page decides what is cleared.
			webView.loadUrl("javascript:" + "clearAll()");
			break;
		case R.id.title_btn_change_address:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 弹出更多按钮
	 */
	private void showPopwindowNew(View anchor) {
		try{
			if (popupWindowMore == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View layoutPopup = inflater.inflate(R.layout.pop_gotonextinfo_more, null);
				popupWindowMore = new PopupWindow(layoutPopup, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindowMore.setAnimationStyle(0);
				LinearLayout linearLayout_home = (LinearLayout) layoutPopup.findViewById(R.id.linearLayout_home);
				LinearLayout linearLayout_find = (LinearLayout) layoutPopup.findViewById(R.id.linearLayout_find);
				linearLayout_home.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindowMore.dismiss();
						sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
						finish();
					}
				});
				linearLayout_find.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindowMore.dismiss();
						sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TODISCOVERY"));
						finish();
					}
				});
			}

			// An empty background drawable plus focus lets a touch outside the window dismiss it.
			popupWindowMore.setBackgroundDrawable(new ColorDrawable());
			popupWindowMore.setFocusable(true);
			if (popupWindowMore == null || popupWindowMore.isShowing()) {
				popupWindowMore.dismiss();
				popupWindowMore = null;
			} else {
				// Shown below the anchor, shifted 18 pixels to the right.
				popupWindowMore.showAsDropDown(anchor, 18, 0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(showCount == 0){
			loadWebView(currentUrl);
		}
	}
	/**
	 * Does nothing without a network connection; otherwise the cookie is written before loadUrl so
	 * the first request carries it.
	 */
	public void loadWebView(String url){
		if (Utils.netIsConnect(this)){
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
		if (broadCastReceiver != null)
			unregisterReceiver(broadCastReceiver);
		// Returns the flag to its first-load state.
		showCount = 0;
	}
	/**
	 * Back always consumes the event and returns true, either stepping back in WebView history or
	 * closing the screen; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean finish = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			else {
				finish();
			}
			finish = true;
		} else {
			finish = super.onKeyDown(keyCode, event);
		}
		return finish;
	}
	//接收相机界面返回的头像地址 然后回调给网页
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case CAMERA_RETURN:
				if (resultCode==RESULT_OK) {
					Bundle bundle = data.getExtras();
					String imageBundle = bundle.getString("photoUrl");
					// The photo URL is placed in single quotes inside a javascript: URL that calls
					// the page's setImg.
					webView.loadUrl("javascript:"+"setImg('"+imageBundle+"')");
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/*
	 * 为webview中的本站页面添加cookie
     */
	public void setCookie(String url) {
		if(url.contains("http://") && Utils.isAppHost(this, url)){
			String cookie = UserUtils.getUserCookieslSharedPrefenrese(this);
			CookieManager ck = CookieManager.getInstance();
			ck.setAcceptCookie(true);
			ck.setCookie(url, cookie);
			CookieSyncManager.getInstance().sync();  
		}
	}
	/**
	 * The home, discovery, classification and shopping cart actions close this screen;
	 * FRESHEN_USERCENTER reloads the current page; the Alipay result is passed on to the page.
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(TAG, "action==" + action);
			if (action != null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
				finish();
			} else if (action != null && action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
				finish();
			} else if (action != null && action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
                finish();
			} else if (action != null && action.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
                finish();
            } else if (action != null && action.equals("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER")) {
				webView.reload();
			}else if (action!=null&&action.equals("com.torrelin.eshop.broadcast.BROADCAST_ALIPAY_RES")) {
				// -10 is used when the extra is missing, and it is reported as a failure.
				int alipay_res=intent.getIntExtra("alipay_res", -10);
				String alipay_sn=intent.getStringExtra("alipay_sn");
				// Both branches fire the page's jQuery payRedirect event with the code, the
				// escaped order number and a success or failure label; only PayResult.RES_SUCCESS
				// counts as success.
				if (alipay_res== PayResult.RES_SUCCESS) {
					webView.loadUrl("javascript:$(document).trigger('payRedirect',['"+alipay_res+"','"+StringEscapeUtils.escapeEcmaScript(alipay_sn)+"','支付成功'])");
				}else {
					webView.loadUrl("javascript:$(document).trigger('payRedirect',['"+alipay_res+"','"+StringEscapeUtils.escapeEcmaScript(alipay_sn)+"','支付失败'])");
				}
			}
		}
	}
	/**
	 * Shows the loading indicator when a page starts and hides it on finish or error.
	 */
	private class MyWebViewClient extends WebViewClient { 
        @Override 
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showLoading("");
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
        		String description, String failingUrl) {
			closeLoading();
        	super.onReceivedError(view, errorCode, description, failingUrl);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
			// Recording the URL here keeps currentUrl on the page actually shown, which routing
			// and the title colours rely on.
			currentUrl=url;
			showCount = 1;
			changePageTitle(currentUrl);
			closeLoading();
        	super.onPageFinished(view, url);
        }
		
		@Override 
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			closeLoading();
			LogUtil.d(TAG, "shouldOverrideUrlLoading url=" + url);
			// Set before routing, so any branch that loads the URL already has the cookie.
			setCookie(url);

				// From the edit-name or edit-sex page this asks the user centre to refresh and
				// closes the screen; from any other page it steps back in the WebView.
				if (url.contains("command:/goBackRefresh")) {
					if (currentUrl!=null&&(currentUrl.contains("/phone/profile/editname.jhtml")||currentUrl.contains("/phone/profile/editsex.jhtml"))) {
						sendBroadcast(new Intent("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER"));
						finish();
					}else {
						webView.goBack();
					}
				} else if (url.contains("command:/phoneLogin") || url.contains("/login.jhtml")) {
					ExtWebKitUtils.clearSessionCookies();
					//清楚记住登录状态
					UserUtils.clearUserCookieslSharedPrefenrese(SetActivity.this);
					UserUtils.setUserIsloginSharedPrefenrese(SetActivity.this,false);
					MyApplication.isLogin = false;
					//离开控制中心
					sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
					intent.setClass(SetActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
				} else if (url.contains("command:/gohome")) {
					sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
					finish();
				} else if (url.contains("command:/loginout")) {
					ExtWebKitUtils.clearSessionCookies();
					//清楚记住登录状态
					UserUtils.clearUserCookieslSharedPrefenrese(SetActivity.this);
					UserUtils.setUserIsloginSharedPrefenrese(SetActivity.this,false);
					MyApplication.isLogin = false;
					//离开控制中心
					sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
					finish();
				}else if (url.contains("/member/profile/view.jhtml") && currentUrl!=null && currentUrl.contains("/member/password/edit.jhtml")) {// 修改密码 完成
					finish();
				}  else if ((url.contains("/member/favorite/list.jhtml") || url.contains("/vwhistory/list.jhtml"))) {
					webView.reload();
					sendBroadcast(new Intent("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER"));
				} else if (url.contains("/member/receiver/edit.jhtml") && (url.contains("&id=") || url.contains("?id=")) && currentUrl != null
						&& currentUrl.contains("/member/receiver/list.jhtml")) {//从收货地址列表进入编辑收货地址页面
					return false;

				} else if (url.contains("/member/receiver/list.jhtml") && currentUrl != null
						&& currentUrl.contains("/member/receiver/edit.jhtml") && (currentUrl.contains("&id=") || currentUrl.contains("?id="))) {//从编辑收货地址页面回到收货地址列表
					// The list is loaded here, and clearHistory runs 1000 ms later; once it has
					// run, back from the list finds no WebView history and closes the screen
					// instead of going back to the edit form.
					webView.loadUrl(url);
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.clearHistory();
						}
					}, 1000);
				} else if (url.contains("/member/receiver/add.jhtml") && currentUrl != null
						&& currentUrl.contains("/member/receiver/list.jhtml")) {//从收货地址列表进入新建收货地址页面
					return false;
				} else if (url.contains("/member/receiver/list.jhtml") && currentUrl != null
						&& currentUrl.contains("/member/receiver/add.jhtml") ) {//从新建收货地址页面回到收货地址列表
					// Same reload and delayed history clearing as after leaving the edit form.
					webView.loadUrl(url);
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.clearHistory();
						}
					}, 1000);
				} else if (url.contains("/member/receiver/list.jhtml") && currentUrl != null
						&& currentUrl.contains("/member/receiver/list.jhtml") ) {//在收货地址列表页面重新打开收货地址列表
					// Same reload and delayed history clearing, applied when the list is opened
					// from itself.
					webView.loadUrl(url);
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.clearHistory();
						}
					}, 1000);
				}else if(url.contains("/member/order/list.jhtm")&&currentUrl!=null&&currentUrl.contains("/member/order/applyReturn.jhtml?")){
					//从申请退货页面后退回订单列表
					webView.loadUrl(url);
					// "list.jhtm" also matches list.jhtml, so this catches the order list reached
					// from the return request page.
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.clearHistory();
						}
					}, 1000);
					
				}else if(url.contains("/member/order/applyReturn.jhtml?")&&currentUrl!=null&&currentUrl.contains("/member/order/list.jhtm")){
					//从订单列表进入申请退货页面
					return false;
				}
				else if (url.contains("/member/order/list.jhtm") && currentUrl != null
						&& currentUrl.contains("/member/order/orderpj/")) {//评论回退到列表
					// Same reload and delayed history clearing after leaving a review page.
					webView.loadUrl(url);
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.clearHistory();
						}
					}, 1000);
				} else if (url.contains("/member/order/orderpj/")
						&& currentUrl != null && currentUrl.contains("/member/order/list.jhtm")) {//从订单列表进入评论页面
					return false;
				}
				
				
				else if (url.contains("/product/search.jhtml")) {
					// Search links open SearchActivity with empty content instead of loading in
					// the WebView.
					intent.setClass(SetActivity.this, SearchActivity.class);
					intent.putExtra("content", "");
					startActivity(intent);
				} else if(url.contains("/member/order/payment.jhtml")&&(url.contains("&sn=")||url.contains("?sn="))){
					intent.putExtra("URL", url);
					intent.setClass(SetActivity.this,SetActivity.class);
					startActivity(intent);
					finish();
				}else if(currentUrl!=null&&currentUrl.contains("/member/order/payment.jhtml")&&(currentUrl.contains("&sn=")||currentUrl.contains("?sn="))&&url.contains("/member/order/view.jhtml")&&(url.contains("&sn=")||url.contains("?sn="))){
					intent.putExtra("URL", url);
					intent.setClass(SetActivity.this,SetActivity.class);
					startActivity(intent);
					finish();
				} else if (url.contains("/product/content/")) {
					intent.putExtra("URL", url);
					intent.setClass(SetActivity.this, GoodsDetailActivity.class);
					startActivity(intent);
				}else if (url.contains("/secKill/seckillInfo.jhtml")&&url.contains("orderSn=")) {
					//从秒杀专区进入结算页面
					intent.putExtra("URL", url);
					intent.setClass(SetActivity.this, ShoppingPayActivity.class);
					startActivity(intent);
				} else if(url.contains("/member/order/list.jhtml")){
					//跳转我的订单页面
					webView.loadUrl(url);
					// Any other order list link gets the same reload and delayed history clearing.
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.clearHistory();
						}
					}, 1000);
				}else if (url.startsWith("http") && !Utils.isAppHost(SetActivity.this, url)) {
					//外部网站交给系统浏览器打开，不在带app接口的页面中加载
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}else {
					// Any other app page opens in a new copy of this screen stacked on top of this
					// one.
					intent.putExtra("URL",url);
					intent.setClass(SetActivity.this,SetActivity.class);
					startActivity(intent);
				}
			// Every branch that does not return false ends here.
			return true;
		}
	};
	
}
