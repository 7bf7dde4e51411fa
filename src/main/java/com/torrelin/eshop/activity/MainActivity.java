/*
 * Hosts the shop's five-tab main screen: a view pager of five fragments driven by a custom bottom
 * bar, where each switch goes through onTabSelect (which page shows, a login gate for the cart and
 * user tabs, bar visibility) and setPosition (which icon and label are highlighted). Tabs are
 * switched from bar clicks, from broadcasts and EventBus events sent by other screens, and from
 * login results in onActivityResult, with currentTabBack remembering where to return if a login is
 * abandoned. onCreate also starts push, runs an upgrade check on a worker thread that hands its
 * answer to a main-thread handler, and starts location updates that are saved to preferences and
 * stopped once a city is known. The back key either notifies the quick-service views or exits on a
 * second press within two seconds.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.MyLocation;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.fragments.ClassificationFragment;
import com.torrelin.eshop.activity.fragments.DiscoveryFragment;
import com.torrelin.eshop.activity.fragments.HomePageFragment;
import com.torrelin.eshop.activity.fragments.ShoppingCartFragment;
import com.torrelin.eshop.activity.fragments.UserCenterFragment;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.db.DBManipulater;
import com.torrelin.eshop.event.LijisongEvent;
import com.torrelin.eshop.event.MainActEvent;
import com.torrelin.eshop.event.RefreshCartEvent;
import com.torrelin.eshop.net.UserSetAction;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ScreenUtils;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.view.BadgeView;
import com.torrelin.eshop.view.MyViewPager;
import com.torrelin.eshop.xml.BaiduGeocoderResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 主界面 包含 五个fragment
 * 
 */
@SuppressLint("InlinedApi")
public class MainActivity extends BaseActivity {

	/**
	 * Request codes for the login screen: HOMEPAGE_TOUSERCENTER is used when a user-center
	 * broadcast arrives while logged out; onActivityResult sends an OK result to tab 4 for both
	 * codes, and a back result to tab 2 for DISCOVERY_TOUSERCENTER or to tab 0 for
	 * HOMEPAGE_TOUSERCENTER.
	 */
	public static final int DISCOVERY_TOUSERCENTER = 2000;
	public static final int HOMEPAGE_TOUSERCENTER = 1000;

	private static final String TAG = "MainActivity";
	// 底部五个button
	public static final int tabCount = 5;
	private List<Drawable> selectImages = new ArrayList<Drawable>(),
			  unSelectImages = new ArrayList<Drawable>();

	private MyViewPager viewPager;
	private ArrayList<Fragment> mFragments;
	private MyFragmentPagerAdapter mFragmentsAdapter;

	private LinearLayout ll_home, ll_items, ll_fastservice, ll_cart, ll_user;
	private ImageView image_home, image_items, image_fastservice, image_cart, image_user;
	private TextView text_home, text_items, text_fastservice, text_cart, text_user;
	private RelativeLayout main_tabs_layout;
	// 当前  回退  的tab位置
	private int currentTab = 0;
	/**
	 * Tab to return to when a login started from a tab click is abandoned; setPosition copies
	 * currentTab here, and because bar clicks call setPosition before onTabSelect, it still holds
	 * the tab being left.
	 */
	private int currentTabBack = 0;
	private LinearLayout main_activity_layout;
	private BadgeView mBadgeView;
	private DBManipulater mDBManipulater;
	private TextView statusBarTV;

	// 动态修改主布局的BottomMargin
	private FrameLayout.LayoutParams layoutParams;
	/**
	 * Bottom margin read once from the layout in initView; onTabSelect restores it on every switch
	 * because tab 2 sets the margin to 0.
	 */
	private int mainBottomMargin;

	public LocationClient mLocationClient = null;
	/**
	 * True from mLocationClient.start() until closeMyLocation stops it, so the client is stopped
	 * at most once per start even though closeMyLocation is reached from several places.
	 */
	private boolean locationRequested = false;
	public MyLocationListenner myListener;
	public MyLocation myLocation = new MyLocation();

	private String messageArgs = "";
	private MyBroadCastReceiver broadCastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
		// MainActEvent and RefreshCartEvent on the main thread.
		EventBus.getDefault().register(this);
		mDBManipulater = new DBManipulater(this);
		
		// 建立与个推服务端的通道
		PushManager.getInstance().initialize(this.getApplicationContext());
		
		Resources res = getResources();
		// Selected and unselected drawables are loaded in tab order 0 to 4.
		selectImages.add(res.getDrawable(R.drawable.bar_home_s));
		selectImages.add(res.getDrawable(R.drawable.bar_items_s));
		selectImages.add(res.getDrawable(R.drawable.bar_fastservice_s));
		selectImages.add(res.getDrawable(R.drawable.bar_cart_s));
		selectImages.add(res.getDrawable(R.drawable.bar_user_s));
		unSelectImages.add(res.getDrawable(R.drawable.bar_home));
		unSelectImages.add(res.getDrawable(R.drawable.bar_items));
		unSelectImages.add(res.getDrawable(R.drawable.bar_fastservice));
		unSelectImages.add(res.getDrawable(R.drawable.bar_cart));
		unSelectImages.add(res.getDrawable(R.drawable.bar_user));

		// Must exist before the upgrade thread below starts, since that thread posts its result to
		// it; it uses the current, main looper so the update calls run on the UI thread.
		callBackHandler = new CallBackHandler(Looper.myLooper());

		// 从其它Activity 返回主界面的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
		filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
		filter.addAction("com.torrelin.eshop.broadcast.TOUSERCENTER");
		filter.addAction("com.torrelin.eshop.broadcast.TOFASTSERVICE");
		broadCastReceiver = new MyBroadCastReceiver();
		// Broadcasts to this receiver are delivered on the main thread, so onReceive cannot run
		// before onCreate finishes and the tab views exist; the receiver is unregistered in
		// onDestroy.
		registerReceiver(broadCastReceiver, filter);

		// Every findViewById below depends on this layout, so it has to come before the status bar
		// and initView setup.
		setContentView(R.layout.activity_main);

		// 设置更新是否提示流量和连网状态
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// The upgrade check runs off the main thread; its answer is stored in forceUpgrade, which
		// the dialog listener reads, and then FORCEUPDATE_YES or FORCEUPDATE_NO is posted to
		// callBackHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				forceUpgrade = UserSetAction.checkAppUpgrade(MainActivity.this);
				if (forceUpgrade) {
					callBackHandler
							.sendEmptyMessage(MainActivity.FORCEUPDATE_YES);
				} else {
					callBackHandler
							.sendEmptyMessage(MainActivity.FORCEUPDATE_NO);
				}
			}
		}).start();
		UmengDialogButtonListener mUmengDialogButtonListener = new UmengDialogButtonListener() {

			@Override
			public void onClick(int status) {
				switch (status) {
				case 5:
				case 6:
				case 7:
					// 强制更新时，对话框任一按钮都会退出程序
					if (forceUpgrade) {
						Toast.makeText(MainActivity.this, "请下载安装后重新打开应用",
								Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				default:
					break;
				}
			}
		};
		UmengUpdateAgent.setDialogListener(mUmengDialogButtonListener);

		getMyLocation();

		// 各个页面统一标题栏布局
		statusBarTV = (TextView) findViewById(R.id.title_bar);
		// On API 19 and later the status bar is made translucent, so the title_bar view is sized
		// to the status bar height and shown, keeping content from drawing under it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils
							.getStatusHeight(MainActivity.this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}

		initView();

		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		// A limit of tabCount keeps all five fragments alive off screen; together with the
		// adapter's empty destroyItem, switching tabs does not tear pages down.
		viewPager.setOffscreenPageLimit(tabCount);
		mFragments = new ArrayList<Fragment>();
		mFragments.add(new HomePageFragment());
		mFragments.add(new ClassificationFragment());
		mFragments.add(new DiscoveryFragment());
		mFragments.add(new ShoppingCartFragment());
		mFragments.add(new UserCenterFragment());

		mFragmentsAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), mFragments);
		viewPager.setAdapter(mFragmentsAdapter);

		// Starts on the home tab; calling onTabSelect first makes setPosition record 0 in
		// currentTabBack.
		onTabSelect(0);
		setPosition(0);

		Intent intent3 = getIntent();
		if (intent3 != null) {
			// 判断 消息是否引起 打开的app
			String from = intent3.getStringExtra("from");
			// A launch from a push message carries its target in the URL extra. If logged in, it
			// is stored in Constant.hasMessage and Constant.messageUrl; otherwise the login screen
			// is started with the same extras and Constant is left unchanged here.
			if (from != null && from.equals("message")) {

				messageArgs = intent3.getStringExtra("URL");
				// 没有登录的话去登录
				Intent intent1 = new Intent();
				intent1.putExtra("from", "message");
				intent1.putExtra("URL", messageArgs);
				if (UserUtils.getUserIsloginSharedPrefenrese(MainActivity.this)) {
					Constant.hasMessage = true;
					Constant.messageUrl = messageArgs;
				} else {
					// 去登录
					intent1.setClass(MainActivity.this, LoginActivity.class);
					startActivity(intent1);
				}
			}
		}
		
		// Logs the JSON from getDeviceInfo, which is null if building it threw.
		LogUtil.e(getDeviceInfo(this));
	}
	 
	/**
	 * Returns a JSON string with the MAC address and a device id. The id is the telephony device
	 * id, falling back to the MAC when empty and then to ANDROID_ID when that is empty too; any
	 * exception makes the method return null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Maps each navigation broadcast to a tab: home 0, classification 1, discovery and fast
	 * service both 2. The cart (3) and user center (4) broadcasts check login first and, when
	 * logged out, start login with MyApplication.HOME or HOMEPAGE_TOUSERCENTER so onActivityResult
	 * can choose the tab afterwards.
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(TAG, "action==" + action);
			// Here onTabSelect runs before setPosition, so currentTabBack ends up equal to the new
			// tab rather than the previous one.
			if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
				MainActivity.this.onTabSelect(0);
				MainActivity.this.setPosition(0);
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
				MainActivity.this.onTabSelect(2);
				MainActivity.this.setPosition(2);
			} else if (action != null
					&& action
							.equals("com.torrelin.eshop.broadcast.TOFASTSERVICE")) {
				MainActivity.this.onTabSelect(2);
				MainActivity.this.setPosition(2);
			} else if (action != null
					&& action
							.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
				MainActivity.this.onTabSelect(1);
				MainActivity.this.setPosition(1);
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TOUSERCENTER")) {
				if (!UserUtils
						.getUserIsloginSharedPrefenrese(MainActivity.this)) {
					Intent intent1 = new Intent();
					intent1.setClass(MainActivity.this, LoginActivity.class);
					MainActivity.this.startActivityForResult(intent1,
							HOMEPAGE_TOUSERCENTER);
				} else {
					MainActivity.this.onTabSelect(4);
					MainActivity.this.setPosition(4);
				}
			} else if (action != null
					&& action
							.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
				if (!UserUtils
						.getUserIsloginSharedPrefenrese(MainActivity.this)) {
					Intent intent1 = new Intent();
					intent1.setClass(MainActivity.this, LoginActivity.class);
					MainActivity.this.startActivityForResult(intent1,
							MyApplication.HOME);
				} else {
					MainActivity.this.onTabSelect(3);
					MainActivity.this.setPosition(3);
				}
			}
		}
	}

	private void initView() {
		main_tabs_layout = (RelativeLayout) findViewById(R.id.main_tabs_layout);
		main_activity_layout = (LinearLayout) findViewById(R.id.main_activity_layout);
		main_tabs_layout.setVisibility(View.VISIBLE);

		ll_home = (LinearLayout) findViewById(R.id.ll_home);
		ll_items = (LinearLayout) findViewById(R.id.ll_items);
		ll_fastservice = (LinearLayout) findViewById(R.id.ll_fastservice);
		ll_cart = (LinearLayout) findViewById(R.id.ll_cart);
		ll_user = (LinearLayout) findViewById(R.id.ll_user);
		image_home = (ImageView) findViewById(R.id.image_home);
		image_items = (ImageView) findViewById(R.id.image_items);
		image_fastservice = (ImageView) findViewById(R.id.image_fastservice);
		image_cart = (ImageView) findViewById(R.id.image_cart);
		image_user = (ImageView) findViewById(R.id.image_user);
		text_home = (TextView) findViewById(R.id.text_home);
		text_items = (TextView) findViewById(R.id.text_items);
		text_fastservice = (TextView) findViewById(R.id.text_fastservice);
		text_cart = (TextView) findViewById(R.id.text_cart);
		text_user = (TextView) findViewById(R.id.text_user);
		// The cast requires main_activity_layout to sit in a FrameLayout; this same params object
		// is edited and re-set by onTabSelect.
		layoutParams = (FrameLayout.LayoutParams) main_activity_layout
				.getLayoutParams();
		mainBottomMargin = layoutParams.bottomMargin;
		// Bar clicks call setPosition before onTabSelect, so currentTabBack captures the tab being
		// left. Example: on home (0), tapping cart while logged out records 0 and highlights cart,
		// then onTabSelect starts login with CART; a RESULT_BACK returns to tab 0 and highlights
		// it again.
		ll_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setPosition(0);
				onTabSelect(0);
			}
		});

		ll_items.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setPosition(1);
				onTabSelect(1);
			}
		});

		ll_fastservice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setPosition(2);
				onTabSelect(2);
			}
		});

		ll_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setPosition(3);
				onTabSelect(3);
			}
		});

		ll_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setPosition(4);
				onTabSelect(4);
			}
		});

		// 购物车数量
		mBadgeView = new BadgeView(this, 40);
		mBadgeView.setTargetView(ll_cart);
	}

	/**
	 * 切换到指定view
	 * 
	 * @param position
	 */
	public void onTabSelect(int position) {
		// Logged-out users cannot open tabs 3 and 4: login is started with request code CART or
		// USER and the method returns before currentTab or the pager change, leaving
		// onActivityResult to finish the switch.
		if (!UserUtils.getUserIsloginSharedPrefenrese(MainActivity.this)) {
			// 购物车 和 我的 去登录
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			if (position == 3) {
				startActivityForResult(intent, MyApplication.CART);
				return;
			} else if (position == 4) {
				startActivityForResult(intent, MyApplication.USER);
				return;
			}
		}

		currentTab = position;

		// Smooth scrolling is off, so the pager jumps straight to the page.
		viewPager.setCurrentItem(currentTab, false);
		// Bar visibility, bottom margin and the quick-service flag are reset on every switch, so
		// leaving tab 2 brings the bar back; tab 2 overrides them in the switch below.
		main_tabs_layout.setVisibility(View.VISIBLE);
		layoutParams.bottomMargin = mainBottomMargin;
		main_activity_layout.setLayoutParams(layoutParams);
		Constant.lijisong_layout_isshow = false;

		switch (currentTab) {
		case 0:
		case 1:
			break;
		case 2:// 开启效率服务 隐藏底部导航
			// While this flag is true, onKeyDown posts a LijisongEvent instead of running the exit
			// logic.
			Constant.lijisong_layout_isshow = true;
			layoutParams.bottomMargin = 0;
			main_activity_layout.setLayoutParams(layoutParams);
			main_tabs_layout.setVisibility(View.GONE);
			break;
		case 3:
			break;
		case 4:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void setPosition(int position) {
		currentTabBack = currentTab;
		// All five icons and labels are reset to the unselected look first, so exactly one is
		// highlighted afterwards; a position outside 0 to 4 leaves none highlighted.
		chushihuaColor();

		switch (position) {
		case 0:
			image_home.setBackground(getResources().getDrawable(
					R.drawable.bar_home_s));
			text_home.setTextColor(getResources().getColor(
					R.color.app_theme_color));
			break;
		case 1:
			image_items.setBackground(getResources().getDrawable(
					R.drawable.bar_items_s));
			text_items.setTextColor(getResources().getColor(
					R.color.app_theme_color));
			break;
		case 2:
			image_fastservice.setBackground(getResources().getDrawable(
					R.drawable.bar_fastservice_s));
			text_fastservice.setTextColor(getResources().getColor(
					R.color.app_theme_color));
			break;
		case 3:
			image_cart.setBackground(getResources().getDrawable(
					R.drawable.bar_cart_s));
			text_cart.setTextColor(getResources().getColor(
					R.color.app_theme_color));
			break;
		case 4:
			image_user.setBackground(getResources().getDrawable(
					R.drawable.bar_user_s));
			text_user.setTextColor(getResources().getColor(
					R.color.app_theme_color));
			break;

		default:
			break;
		}
	}

	/**
	 * Sets every tab icon to its unselected drawable and every label to the daohang_text color.
	 */
	@SuppressLint("NewApi")
	private void chushihuaColor() {
		image_home.setBackground(getResources()
				.getDrawable(R.drawable.bar_home));
		image_items.setBackground(getResources().getDrawable(
				R.drawable.bar_items));
		image_fastservice.setBackground(getResources().getDrawable(
				R.drawable.bar_fastservice));
		image_cart.setBackground(getResources()
				.getDrawable(R.drawable.bar_cart));
		image_user.setBackground(getResources().getDrawable(
				R.drawable.bar_user));
		text_home.setTextColor(getResources().getColor(R.color.daohang_text));
		text_items
				.setTextColor(getResources().getColor(R.color.daohang_text));
		text_fastservice.setTextColor(getResources().getColor(
				R.color.daohang_text));
		text_cart.setTextColor(getResources().getColor(R.color.daohang_text));
		text_user.setTextColor(getResources().getColor(R.color.daohang_text));
	}

	/**
	 * Serves the fragments built in onCreate by index. getCount returns tabCount rather than the
	 * list size, so the list has to hold exactly five fragments; destroyItem is overridden to do
	 * nothing.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> mFragments;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> mFragments) {
			super(fm);
			this.mFragments = mFragments;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Fragment getItem(int arg0) {
			return mFragments.get(arg0);
		}

		@Override
		public int getCount() {
			return tabCount;
		}
	}

	/**
	 * Values the upgrade thread posts to callBackHandler: YES leads to a forced update, NO to a
	 * normal update check.
	 */
	protected static final int FORCEUPDATE_YES = 100;
	protected static final int FORCEUPDATE_NO = 200;
	private CallBackHandler callBackHandler;
	/**
	 * Written by the upgrade thread and read by the update dialog listener; while true, that
	 * listener finishes the activity on statuses 5, 6 or 7.
	 */
	protected boolean forceUpgrade = false;

	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;

	/**
	 * Back either closes the quick-service views through LijisongEvent or needs two presses within
	 * 2000 ms to exit. Example: a press at t=10000 shows the hint and stores 10000; a press at
	 * t=11500 gives 1500, not over 2000, so the app exits; a press at t=12500 would show the hint
	 * again. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean defaultAction = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (Constant.lijisong_productinfo_layout_isshow || Constant.lijisong_layout_isshow) {
				
				EventBus.getDefault().post(new LijisongEvent());
			} else {

				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ToastUtil.showShort(MainActivity.this, "再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					// 退出时注销对应的session
					String cookieSharedPref = UserUtils
							.getUserCookieslSharedPrefenrese(this);
					// Before exiting, JSESSIONID segments are removed from the saved cookie
					// string. It is split on semicolons; each segment but the last is kept with a
					// trailing semicolon unless it contains JSESSIONID, and the last segment is
					// always appended as is. Example: a=1;JSESSIONID=x;b=2 becomes a=1;b=2.
					if (cookieSharedPref != null && cookieSharedPref.length() > 1
							&& cookieSharedPref.contains("JSESSIONID")) {
						String[] cookieSharedPrefArr = cookieSharedPref
								.split(";");

						String cookieNew = "";
						for (int i = 0; i < cookieSharedPrefArr.length; i++) {
							if (cookieSharedPrefArr[i].contains("JSESSIONID")
									|| i == cookieSharedPrefArr.length - 1) {
								if (i == cookieSharedPrefArr.length - 1) {
									cookieNew = cookieNew
											+ cookieSharedPrefArr[i];
								}
								continue;
							}
							cookieNew = cookieNew + cookieSharedPrefArr[i]
									+ ";";
						}
						UserUtils.setUserCookieslSharedPrefenrese(this,
								cookieNew);
					}
					// Reports the session end to analytics before finishAffinity closes this
					// activity and those below it in the task with the same affinity.
					MobclickAgent.onKillProcess(this);
					ActivityCompat.finishAffinity(this);
				}
			}
		} else {
			defaultAction = super.onKeyDown(keyCode, event);
		}
		return defaultAction;
	}

	/**
	 * Runs on the looper passed in onCreate, the main one, so the update agent calls happen on the
	 * UI thread.
	 */
	private class CallBackHandler extends Handler {
		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FORCEUPDATE_YES:
				UmengUpdateAgent.forceUpdate(MainActivity.this);
				break;
			case FORCEUPDATE_NO:
				UmengUpdateAgent.update(MainActivity.this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Finishes tab switches that waited for login. RESULT_OK opens the requested tab: CART and
	 * HOME go to 3, USER, DISCOVERY_TOUSERCENTER and HOMEPAGE_TOUSERCENTER to 4. RESULT_BACK goes
	 * back: CART and USER to currentTabBack, HOME and HOMEPAGE_TOUSERCENTER to 0,
	 * DISCOVERY_TOUSERCENTER to 2. On OK, onTabSelect checks login again, so it only switches if
	 * the stored login flag is now set.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == MyApplication.CART
				&& resultCode == MyApplication.RESULT_OK) {
			onTabSelect(3);
			setPosition(3);
		}

		if (requestCode == MyApplication.USER
				&& resultCode == MyApplication.RESULT_OK) {
			onTabSelect(4);
			setPosition(4);
		}

		if (requestCode == MyApplication.CART
				&& resultCode == MyApplication.RESULT_BACK) {
			onTabSelect(currentTabBack);
			setPosition(currentTabBack);
		}

		if (requestCode == MyApplication.USER
				&& resultCode == MyApplication.RESULT_BACK) {
			onTabSelect(currentTabBack);
			setPosition(currentTabBack);
		}

		if (requestCode == MyApplication.HOME
				&& resultCode == MyApplication.RESULT_BACK) {
			onTabSelect(0);
			setPosition(0);
		}
		if (requestCode == MyApplication.HOME
				&& resultCode == MyApplication.RESULT_OK) {
			onTabSelect(3);
			setPosition(3);
		}

		// ----效率服务关于tab的交互
		if (requestCode == DISCOVERY_TOUSERCENTER
				&& resultCode == MyApplication.RESULT_BACK) {
			onTabSelect(2);
			setPosition(2);
		}
		if (requestCode == DISCOVERY_TOUSERCENTER
				&& resultCode == MyApplication.RESULT_OK) {
			onTabSelect(4);
			setPosition(4);
		}

		if (requestCode == HOMEPAGE_TOUSERCENTER
				&& resultCode == MyApplication.RESULT_BACK) {
			onTabSelect(0);
			setPosition(0);
		}
		if (requestCode == HOMEPAGE_TOUSERCENTER
				&& resultCode == MyApplication.RESULT_OK) {
			onTabSelect(4);
			setPosition(4);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Undoes what onCreate set up: the broadcast receiver, the EventBus registration and the
	 * location client.
	 */
	protected void onDestroy() {
		if (broadCastReceiver != null) {
			this.unregisterReceiver(broadCastReceiver);
		}
		EventBus.getDefault().unregister(this);
		closeMyLocation();
		super.onDestroy();
	}

	// 不用广播，也可以用EventBus
	public void onEventMainThread(MainActEvent event) {
		// The event's tab passes through the same login gate in onTabSelect as a bar click.
		int showTab = event.getShowTab();
		onTabSelect(showTab);
		setPosition(showTab);
	}

	protected void onResume() {
		super.onResume();
		// The badge is recomputed on every resume, so cart changes made in other screens show up
		// on return.
		refreshCartNum();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Receives fixes from the location client every 15 s until it is stopped. A fix is taken if it
	 * is GPS or its radius is not larger than the stored one, but never when its type is 65.
	 * Example: with a stored radius of 40, a non-GPS fix of radius 100 is dropped and one of
	 * radius 30 is taken.
	 */
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location == null) {
				return;
			}
			// 有gps数据的情况下 优先获取gps信息，忽略缓存定位结果(65)
			if ((BDLocation.TypeGpsLocation == location.getLocType()
					|| !(location.getRadius() > myLocation.getRadius()))
					&& location.getLocType() != 65) {

				myLocation.setLocatinType(String.valueOf(location.getLocType()));
				myLocation.setLatitude(location.getLatitude());
				myLocation.setLongitude(location.getLongitude());
				myLocation.setRadius(location.getRadius());
				myLocation.setAddress(location.getAddrStr());
				
				if(Utils.isBlank(location.getAddrStr()) || BDLocation.TypeGpsLocation == location.getLocType()){//回来的行政区域为null，或gps定位回来的，要取地址信息则要调用服务去拿
					// Reverse geocoding is an HTTP request, so it runs on a new thread; the
					// coordinates and radius are already stored above, and only the address fields
					// are overwritten from the XML parsed by BaiduGeocoderResponseHandler.
					new Thread(new Runnable() {
						public void run() {
							try {
								HttpGet request = new HttpGet(
										"http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location="
												+ location.getLatitude()
												+ ","
												+ location.getLongitude()
												+ "&output=xml");
								HttpResponse httpResponse = com.torrelin.eshop.net.HttpUrlClient.newHttpClient()
										.execute(request);
								BaiduGeocoderResponseHandler handler = new BaiduGeocoderResponseHandler();

								SAXParser saxParser = SAXParserFactory
										.newInstance().newSAXParser();
								java.io.InputStream content = httpResponse.getEntity().getContent();
								try {
									saxParser.parse(content, handler);
								} finally {
									content.close();
								}

								myLocation.setAddress(handler.getFormatedAddr());
								myLocation.setProvince(handler.getFormateprovince());
								myLocation.setCity(handler.getFormatecity());
								myLocation.setDistract(handler.getFormatedistract());
								// Saving and stopping happen only when the geocoder yields a
								// non-empty city; otherwise location updates keep arriving.
								if(myLocation.getCity() != null && !myLocation.getCity().equals("")){
									saveMyLocation();
									closeMyLocation();
								}
								
							} catch (Exception e) {
								// A failed request or parse is only printed, so the stored fix
								// keeps its SDK address and updates continue.
								e.printStackTrace();
							}
						}
					}).start();

					
				}else{
					myLocation.setProvince(location.getProvince());
					myLocation.setCity(location.getCity());
					myLocation.setDistract(location.getDistrict());
					
					// The SDK address is saved here even without a city, but updates stop only
					// once the city is non-empty.
					saveMyLocation();
					if(myLocation.getCity() != null && !myLocation.getCity().equals("")){
						closeMyLocation();
					}
				}

			}
		}
	}

	// 地图相关 定位
	@JavascriptInterface
	public void getMyLocation() {
		// Creates the listener and client only on the first call, so repeated calls never start a
		// second client; after closeMyLocation the client is kept, so a later call does not
		// restart it.
		if (myListener == null) {
			myListener = new MyLocationListenner();
		}
		if (mLocationClient == null) {
			// 定位
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(myListener);
			setLocationOption();
			mLocationClient.start();
			mLocationClient.requestLocation();
			locationRequested = true;
		}

	}

	// 定位方式和频率调整，提高位置获取准确性
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with GPS on, bd09ll coordinates, address lookup by the SDK, and a
		// 15000 ms scan span so fixes repeat every 15 seconds.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setScanSpan(15000);

		mLocationClient.setLocOption(option);
	}

	// Saves myLocation's coordinates, address, province, city and district to preferences.
	private void saveMyLocation() {
		UserUtils.setUserLocationSharedPrefenrese(MainActivity.this,
				myLocation.getLatitude() +"",
				myLocation.getLongitude() +"",
				myLocation.getAddress(),
				myLocation.getProvince(),
				myLocation.getCity(),
				myLocation.getDistract());
	}

	@JavascriptInterface
	public void closeMyLocation() {
		if (locationRequested) {
			mLocationClient.stop();
			locationRequested = false;
		}
	}

	public void onEventMainThread(RefreshCartEvent event) {
		// Keeps the badge in step whenever a RefreshCartEvent is posted.
		refreshCartNum();
	}

	private void refreshCartNum() {
		// Skipped until initView has created the badge. The count is read for the locally stored
		// user name; counts over 99 show as 99+, so 120 gives 99+ and 99 gives 99.
		if (mBadgeView != null) {
			int allcart = mDBManipulater.getAllCartCount(UserUtils
					.getUserNameFromLocalSharedPrefenrese(this));
			if (allcart > 99) {
				mBadgeView.setBadgeCount("99+");
			} else {
				mBadgeView.setBadgeCount(String.valueOf(allcart));
			}
		}
	}
}
