/*
 * Shows a location-based instant-delivery shop page. It gets the user's position from the Baidu
 * location client, or from a place picked in SearchLocationActivity, then asks the server for
 * nearby stores and their products. The user fills a cart for each store and submits it for
 * checkout. Location and network callbacks send message codes to CallBackHandler, which switches
 * the screen between loading, error, empty and list states. The product list, the detail WebView
 * and the cart popup all edit productCountMap/productListMap, which point at the selected store's
 * maps in storeShopCartsCount/storeShopCartsProduct, and then call initShopcartData so the bottom
 * bar matches buyNum.
 */
package com.torrelin.eshop.activity.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.ScanInfoActivity;
import com.torrelin.eshop.activity.ShoppingPayActivity;
import com.torrelin.eshop.activity.mobel.adapter.LJSCategoryAdapter;
import com.torrelin.eshop.activity.mobel.adapter.LJSShopAdapter;
import com.torrelin.eshop.baidumap.SearchLocationActivity;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.bean.BalanceData;
import com.torrelin.eshop.bean.BalanceJSonData;
import com.torrelin.eshop.bean.Content;
import com.torrelin.eshop.bean.LJSJsonData;
import com.torrelin.eshop.bean.LJSProductsJsonData;
import com.torrelin.eshop.bean.RootProList;
import com.torrelin.eshop.bean.Stores;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.event.LijisongEvent;
import com.torrelin.eshop.event.MainActEvent;
import com.torrelin.eshop.event.ShareEvent;
import com.torrelin.eshop.net.OkHttpClientManager.ResultCallback;
import com.torrelin.eshop.net.RequestAPI;
import com.torrelin.eshop.util.DrawableHelper;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ShareUtils;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;
import com.b2c1919.app.widget.MarqueeTextView;
import com.torrelin.eshop.view.MyToast;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for the title back icon, location title, store name,
 * filter and sort headers, cart button, submit button, detail back icon and reload text, which are
 * all routed through the single onClick switch below.
 */
public class DiscoveryFragment extends Fragment implements OnClickListener {

	public static final String TAG = "DiscoveryFragment"; // 日志输出用的

	/** 未连接网络 */
	protected static final int NET_ISCONNECT_NOT = 1000;

	/**
	 * Codes carried by messages to callBackHandler; each async step (location, next page, filtered
	 * reload, store load) has its own success and failure code, so handleMessage can choose which
	 * screen state to show.
	 */
	protected static final int LOCATION_SUCCESS = 100;
	protected static final int LOCATION_FAILURE = 101;
	private static final int LOADMORE_SUCCESS = 5000;
	private static final int LOADMORE_FAILURE = 5001;
	private static final int INIT_DATA_BYPARAM_SUCCESS = 2000;
	private static final int INIT_DATA_BYPARAM_FAILURE = 2001;

	/**
	 * Results of initDataShop: INIT_DATA_SUCCESS when stores came back, STOREISCLOSE when the
	 * server says "fail" or sends no product page, and INIT_DATA_NOSTORE on a request error or an
	 * empty store list.
	 */
	protected static final int INIT_DATA_SUCCESS = 6000;
	protected static final int STOREISCLOSE = 6001;
	protected static final int INIT_DATA_NOSTORE = 6002;

	/**
	 * Request code for SearchLocationActivity, used both by the location title and by the "change
	 * address" button of the address hint; onActivityResult acts only on this code.
	 */
	protected static final int FASTSERVICE = 200;
	/**
	 * Server message saved by initDataShop just before it sends STOREISCLOSE or INIT_DATA_NOSTORE;
	 * only the STOREISCLOSE branch of handleMessage displays it.
	 */
	protected String mMessage;

	/**
	 * Registering here lets EventBus deliver ShareEvent and LijisongEvent to the onEventMainThread
	 * methods; onDestroy does the matching unregister, so the two calls must stay paired.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册事件接收器
		EventBus.getDefault().register(this);
	}

	/**
	 * The v4 pager calls this when this page becomes shown or hidden, and the code uses it both to
	 * reset the detail view and to start locating lazily.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// v4包中当fragment隐藏时可见性切换调用
		super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown again, the product detail is closed and the list restored;
        // currWebProductId goes back to -1 so the cart popup no longer syncs a detail counter, and
        // the shared Constant flag tells other screens the detail is closed.
        if(isVisibleToUser){
        	lijisong_productinfo_layout.setVisibility(View.GONE);
        	lijisong_products_list.setVisibility(View.VISIBLE);
			currWebProductId = -1;
			web_title.setText("");
			Constant.lijisong_productinfo_layout_isshow = false;
        }

		// Locating runs only once the page is visible and only until a store load has succeeded;
		// every failure state in handleMessage sets init_Location_success back to false, so
		// showing the page again retries.
		if (isVisibleToUser && !init_Location_success)// 页面可见时才去定位
		{
			initLocation();
		}
	}

	private ImageView lijisong_title_imageback;
	private RelativeLayout lijisong_shops_show_btn;
	private LinearLayout title_text_Layout;
	private MarqueeTextView lijisong_shop_selname;
	private LinearLayout lijisong_products_choices_layout;
	private TextView filter_name;
	private ImageView filter_name_img;
	private TextView sort_name;
	private ImageView sort_name_img;
	private ListView sortlist;
	private MarqueeTextView title_text;

	private RelativeLayout lijisong_shopcart_hint_layout;
	private FrameLayout lijisong_shopcart_show_btn;

	private TextView lijisong_shopcart_total;
	private TextView lijisong_deliver_time_hint;
	private TextView lijisong_shopcart_submit; // 去结算
	private TextView lijisong_shopcart_count;

	private PullToRefreshListView lijisong_products_list;

	private RelativeLayout lijisong_productinfo_layout;
	private ImageView web_title_back;
	private MarqueeTextView web_title;
	private WebView lijisong_product_webview;
	private ImageView productinfo_reduce_btn;
	private TextView productinfo_count;
	private ImageView productinfo_add_btn;

	private ImageView buyImg;

	private ViewGroup anim_mask_layout;// 动画层

	private LijisongProductAdapter lijisongProductAdapter;

	private ShopCartAdapter shopCartAdapter;

	private PopupWindow popupWindow;
	private PopupWindow popupWindowAddressHint;
	private PopupWindow popupWindowShopcart;

	private View view;
	private Activity mContext;

	private TextView tvTip;// 加载中
	private ImageView ivLoad;// 进度条

	private LinearLayout llAnimation;

	private TextView checknet_tip_tv;

	private TextView tvReload;// 刷新

	private AnimationDrawable animationDrawable;// 进度条动画

	private CallBackHandler callBackHandler;

	private MyLocationListener myListener;

	// 定位相关
	private LocationClient mLocationClient;
	/**
	 * Comma-joined "lat,lng,address,province,city,district" built by MyLocationListener; it is set
	 * to "" when stripping the region names leaves no street-level address.
	 */
	public String latLng = "";// lat, lng, address, province,
								// city,District(地区（区/县）)
	public String locatedCityName = ""; // 定位到的城市名称

	/**
	 * Quantity per product id for the currently selected store; the add and reduce handlers put,
	 * decrement and remove entries here, and the field is re-pointed at that store's map inside
	 * storeShopCartsCount whenever the store changes.
	 */
	private Map<Long, Integer> productCountMap = new HashMap<Long, Integer>();
	/**
	 * Product object per id, kept alongside productCountMap: every first add puts into both maps
	 * and every drop to zero removes from both, so totals can look up each counted product's
	 * price.
	 */
	private Map<Long, Content> productListMap = new HashMap<Long, Content>();
	private View ivLoad_loading_bg;

	/**
	 * Natural height of the cart bar, measured while it is still hidden; showPopUp uses it as the
	 * y offset so the cart popup sits just above the bar.
	 */
	private int lijisong_shopcartHeight;

	protected MyDialog dialog;// 购物车清空提醒
	/**
	 * One cart per store, keyed by store code (getMcuCode); entries are created on
	 * INIT_DATA_SUCCESS only for store codes not yet present, so a reload keeps what the user
	 * already put into each store's cart.
	 */
	private Map<String, Map<Long, Content>> storeShopCartsProduct = new HashMap<String, Map<Long, Content>>();
	private Map<String, Map<Long, Integer>> storeShopCartsCount = new HashMap<String, Map<Long, Integer>>();

	private WeiboImageLoader imageLoader;

	/**
	 * Total item count shown on the cart badge; each successful add click increments it, each
	 * reduce click decrements it, and initShopCart recomputes it from productCountMap after a
	 * store switch.
	 */
	private int buyNum = 0;

	private LJSCategoryAdapter filterAdapter;

	private LJSCategoryAdapter sortAdapter;

	/**
	 * Labels of the sort dropdown; the order matters because selSortPosition indexes into this
	 * array and showSortCategoryList maps each label to an order type.
	 */
	private String[] sortStrs = { "综合排序", "价格低到高", "价格高到低", "销量排序" };

	private LJSShopAdapter shopAdapter;

	private Content currWebProduct;
	/**
	 * Id of the product currently shown in the detail view, or -1 when the detail is closed; the
	 * cart popup compares row ids to it to keep the detail counter in step.
	 */
	private long currWebProductId;

	private List<Stores> currentStoreList = new ArrayList<Stores>();
	private List<RootProList> currentRootProList = new ArrayList<RootProList>();
	private List<Content> currentProductList = new ArrayList<Content>();
	private List<Content> nowDeliveryActivitylist = new ArrayList<Content>();// 当前促销活动列表

	/**
	 * pageNumber is the last page already shown: loadMoreProducts asks for pageNumber+1, and
	 * handleMessage advances it only when that page was not empty; every full reload sets it back
	 * to 1.
	 */
	public int pageNumber = 1;
	public int pageSize = 10;

	/**
	 * A category id of -1 means "all categories", and an empty order type means default order;
	 * both are sent as is with every product request.
	 */
	private long currCategoryRootId = -1;
	private String currOrderType = "";

	private String currOrderName = "综合排序";

	private String currStoreCode = "";

	private String currShopName = "";

	private String currTypeName = "";// 当前排序分类名称

	private String currProvince;// 当前定位的位置的省份

	private String currCity;// 当前定位的位置的城市

	private String currDistrict;// 当前定位的位置所在区县

	private String currAddress;// 当前定位的详细地址（去掉省份、城市、区域）

	private double currLatitude;// 纬度

	private double currLongitude;// 经度
	private MyBroadCastReceiver broadCastReceiver;
	private Stores currStore;
	/**
	 * True after the first successful store load; it stops further locating on visibility changes
	 * and suppresses the address confirmation popup on later successful loads.
	 */
	private boolean init_Location_success = false;// 定位并加载门店是否成功

	/**
	 * Selected rows of the filter and sort dropdowns and the store list, handed to their adapters
	 * to mark the current choice; filter position 0 is the "全部" row.
	 */
	protected int selFilterPosition = 0;

	protected int selSortPosition = 0;
	protected int currentStorePosition = 0;

	private ListView shopcart_product_list;
	private PopupWindow shareListPop;
	private TextView statusBarTV;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; this view is also the anchor for the share and address
		// popups.
		view = inflater.inflate(R.layout.activity_lijisong, null);

		// The handler is bound to the looper of the thread running onCreateView, the main thread,
		// so location and network callbacks can post message codes and have the screen updated
		// there.
		callBackHandler = new CallBackHandler(Looper.myLooper());

		mContext = getActivity();

		imageLoader = WeiboImageLoader.getImageLoader(mContext
				.getApplicationContext());

		// Listens for the four tab-switch broadcasts; MyBroadCastReceiver only logs the action it
		// receives.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
		filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");

		// If onCreateView runs again for the same fragment, the old receiver is unregistered first
		// so only the newest one stays registered until onDestroy.
		if (broadCastReceiver != null) {
			mContext.unregisterReceiver(broadCastReceiver);
		}
		broadCastReceiver = new MyBroadCastReceiver();
		mContext.registerReceiver(broadCastReceiver, filter);

		initView();

		return view;

	}

	/**
	 * Starts one location fix. Without a network it only posts NET_ISCONNECT_NOT, which shows a
	 * toast. The listener and LocationClient are created once and reused; every call applies the
	 * options again and starts the client, and MyLocationListener stops it after the first report.
	 */
	private void initLocation() {

		if (!Utils.netIsConnect(mContext)) {// 没有网络连接
			callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
			return;
		}
		/* 百度定位	 */

		if (myListener == null) {
			myListener = new MyLocationListener();
		}

		if (mLocationClient == null) {
			// 声明LocationClient类
			mLocationClient = new LocationClient(mContext.getApplicationContext());
			// 注册监听函数
			mLocationClient.registerLocationListener(myListener);
		}

		// Options have to be on the client before start(), otherwise the first fix would come
		// without the address fields the listener reads.
		setLocationOption();

		mLocationClient.start();
	}

	/**
	 * Looks up every view of the inflated layout and attaches listeners; the cart text views are
	 * bound before initShopcartData is called, because that method writes to them.
	 */
	private void initView() {



		lijisong_title_imageback = (ImageView) view
				.findViewById(R.id.lijisong_title_imageback);

		lijisong_title_imageback.setOnClickListener(this);

		title_text_Layout = (LinearLayout) view.findViewById(R.id.title_text_Layout);
		title_text = (MarqueeTextView) view.findViewById(R.id.title_text);
		title_text_Layout.setOnClickListener(this);
		lijisong_shops_show_btn = (RelativeLayout) view.findViewById(R.id.lijisong_shops_show_btn);

		lijisong_shop_selname = (MarqueeTextView) view.findViewById(R.id.lijisong_shop_selname);

		lijisong_shop_selname.setOnClickListener(this);

		lijisong_products_choices_layout = (LinearLayout) view.findViewById(R.id.lijisong_products_choices_layout);
		filter_name= (TextView) view.findViewById(R.id.filter_name);
		filter_name_img = (ImageView) view.findViewById(R.id.filter_name_img);

		sort_name = (TextView) view.findViewById(R.id.sort_name);
		sort_name_img = (ImageView) view.findViewById(R.id.sort_name_img);
		filter_name.setOnClickListener(this);
		sort_name.setOnClickListener(this);
		sortlist = (ListView) view.findViewById(R.id.sortlist);

		lijisong_shopcart_hint_layout = (RelativeLayout) view.findViewById(R.id.lijisong_shopcart_hint_layout);
		lijisong_shopcart_hint_layout.setVisibility(View.GONE);

		// Measuring with UNSPECIFIED specs gives the bar's natural height even though it is GONE
		// and has not been laid out yet.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		lijisong_shopcart_hint_layout.measure(w, h);
		lijisong_shopcartHeight = lijisong_shopcart_hint_layout
				.getMeasuredHeight();

		lijisong_shopcart_show_btn = (FrameLayout) view.findViewById(R.id.lijisong_shopcart_show_btn);
		lijisong_shopcart_show_btn.setOnClickListener(this);
		lijisong_shopcart_count = (TextView) view.findViewById(R.id.lijisong_shopcart_count);

		lijisong_shopcart_total = (TextView) view.findViewById(R.id.lijisong_shopcart_total);
		lijisong_deliver_time_hint = (TextView) view.findViewById(R.id.lijisong_deliver_time_hint);
		lijisong_shopcart_submit = (TextView) view.findViewById(R.id.lijisong_shopcart_submit);

		lijisong_shopcart_submit.setOnClickListener(this);

		initShopcartData();

		lijisong_products_list = (PullToRefreshListView) view.findViewById(R.id.lijisong_products_list);
		// Pulling down reloads page 1 with the current filters through initDataByParam(1), which
		// skips the loading dialog; pulling up appends the next page.
		lijisong_products_list.setMode(Mode.BOTH);// 上下拉都有

		// 设置刷新监听器
		lijisong_products_list
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						initDataByParam(1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						loadMoreProducts();
					}
				});

		// The adapter holds currentProductList by reference, so the callbacks that clear and
		// refill that list are shown after a notify or a new setAdapter.
		lijisongProductAdapter = new LijisongProductAdapter(mContext,
				currentProductList);
		lijisong_products_list.setAdapter(lijisongProductAdapter);

		// Opens the product detail view in place of the list, loads the product page in the
		// WebView, and sets the detail counter from the cart.
		lijisong_products_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Ignored while the detail view is already open, so one tap cannot load a
						// second product over the first.
						if (lijisong_productinfo_layout.getVisibility() == View.GONE) {

							Constant.lijisong_productinfo_layout_isshow = true;
							lijisong_products_list.setVisibility(View.GONE);
							lijisong_productinfo_layout
									.setVisibility(View.VISIBLE);

							// The code subtracts one from the position to skip the list's header
							// row; tapping the first product gives position 1 and index 0.
							currWebProduct = currentProductList.get(position-1);
							currWebProductId = currWebProduct.getId();
							double currProductPrice = currWebProduct.getPrice();

							String url = "https://app.eshop.example/mall"
									+ currWebProduct.getPath();// 加载商品详情时用的url

							lijisong_product_webview.loadUrl(url);

							// A product not in the cart counts as 0, and then the reduce button
							// and counter of the detail view stay hidden.
							int count = 0;
							if (productCountMap.containsKey(currWebProductId)) {
								count = productCountMap.get(currWebProductId);
							}

							if (count > 0) {
								productinfo_reduce_btn.setVisibility(View.VISIBLE);
								productinfo_count.setVisibility(View.VISIBLE);
								productinfo_count.setText(count + "");
							} else {
								productinfo_reduce_btn.setVisibility(View.GONE);
								productinfo_count.setVisibility(View.GONE);
							}
						}

					}
				});
		// These detail views are assigned after the item listener above is registered but before
		// any tap can run it.
		lijisong_productinfo_layout = (RelativeLayout) view.findViewById(R.id.lijisong_productinfo_layout);
		web_title_back = (ImageView) view.findViewById(R.id.web_title_back);
		web_title_back.setOnClickListener(this);
		web_title = (MarqueeTextView) view.findViewById(R.id.web_title);
		lijisong_product_webview = (WebView) view.findViewById(R.id.lijisong_product_webview);
		WebSettings webSettings = lijisong_product_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Page scripts can call the WebAppInterface object under the name "app".
		lijisong_product_webview.addJavascriptInterface(new WebAppInterface(getActivity()), "app");//向Javascript注入JAVA对象app

		productinfo_reduce_btn = (ImageView) view.findViewById(R.id.productinfo_reduce_btn);
		productinfo_count = (TextView) view.findViewById(R.id.productinfo_count);
		productinfo_add_btn = (ImageView) view.findViewById(R.id.productinfo_add_btn);

		lijisong_productinfo_layout.setVisibility(View.GONE);
		// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
		// 则返回true,不接管则返回false
		lijisong_product_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();// 创建Intent对象
				intent.putExtra("URL", url);
				intent.setClass(getActivity(), ScanInfoActivity.class);
				getActivity().startActivity(intent);
				return true;// 当前的webview就不会跳转到新的浏览器中打开（不会掉用系统的浏览器）

			}
		});
		// The page title becomes the detail header; closing the detail clears it again.
		lijisong_product_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				web_title.setText(title);
				super.onReceivedTitle(view, title);
			}
		});

		// Adds one of the product shown in the detail view, with the same checks as the list rows:
		// a first add only needs stock of at least 1; later adds of an activity product (content
		// type 1) must also fit the activity stock and the purchase limit, and every add must fit
		// the store stock.
		productinfo_add_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int stockQuantity = currWebProduct.getStockQuantity();// 库存
				int contentTypeOnClient = currWebProduct
						.getContentTypeOnClient();
				int limit = currWebProduct.getLimit();// 限购量
				int nowDeliveryActivityStockQuantity = currWebProduct
						.getNowDeliveryActivityStockQuantity();// 活动商品库存

				if (!productCountMap.containsKey(currWebProductId)) {
					if (stockQuantity < 1) {// 库存不足 返回
						MyToast.showToast(mContext, "商品库存不足");
						return;
					}
					productCountMap.put(currWebProductId, 1);
					productListMap.put(currWebProductId, currWebProduct);

				} else {
					// Checks compare against value + 1, the count after this click. Example: an
					// activity product with count 2 and limit 2 fails 2 < 3, shows "商品限购2件" and
					// leaves the count at 2.
					int value = productCountMap.get(currWebProductId);// 当前数量
					// 判断库存
					if (contentTypeOnClient == 1) {// 如果是配送活动商品
						if (nowDeliveryActivityStockQuantity < (value + 1)) {// 活动库存不足
							MyToast.showToast(mContext, "活动商品库存不足");
							return;
						}

						if (limit < (value + 1)) {// 限购
							MyToast.showToast(mContext, "商品限购" + limit + "件");
							return;
						}
					}

					if (stockQuantity < (value + 1)) {// 库存不足
						MyToast.showToast(mContext, "商品库存不足");
						return;
					}
					productCountMap.put(currWebProductId, value + 1);// +1
				}

				// After a successful add the count is at least 1, so this always shows the reduce
				// button and the new count.
				if (productCountMap.containsKey(currWebProductId)
						&& productCountMap.get(currWebProductId) > 0) {
					int value = productCountMap.get(currWebProductId);
					productinfo_reduce_btn.setVisibility(View.VISIBLE);
					productinfo_count.setVisibility(View.VISIBLE);
					productinfo_count.setText(value + "");
					double currTotal = value * currWebProduct.getPrice();
				} else {
					productinfo_reduce_btn.setVisibility(View.GONE);
					productinfo_count.setVisibility(View.GONE);
				}

				// Rebinding the list adapter makes the row for this product show the same count as
				// the detail view.
				lijisongProductAdapter.notifyDataSetChanged();
				lijisong_products_list.setAdapter(lijisongProductAdapter);
				// The fly-to-cart image starts at the window position of the tapped button.
				int[] start_location = new int[2];
				v.getLocationInWindow(start_location);
				buyImg = new ImageView(mContext);// buyImg是动画的图片
				buyImg.setImageResource(R.drawable.lock_pattern_node_pressed);

				// Reached only after every stock check passed, because the failure paths return
				// first; the badge and total are then redrawn from the maps.
				buyNum++;
				initShopcartData();
				setAnim(buyImg, start_location);// 动画

			}
		});
		// Takes one of the detailed product out of the cart. When the count drops to 0 or below,
		// the product leaves both maps and, if the cart popup list exists, the popup rows are
		// rebuilt without it.
		productinfo_reduce_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (productCountMap.containsKey(currWebProductId)) {
					int value = productCountMap.get(currWebProductId);// 数量-1
					productCountMap.put(currWebProductId, value - 1);
				}

				if (productCountMap.containsKey(currWebProductId)
						&& productCountMap.get(currWebProductId) > 0) {
					int value = productCountMap.get(currWebProductId);
					productinfo_reduce_btn.setVisibility(View.VISIBLE);
					productinfo_count.setVisibility(View.VISIBLE);
					productinfo_count.setText(value + "");

					double currTotal = value * currWebProduct.getPrice();
				} else {
					productinfo_reduce_btn.setVisibility(View.GONE);
					productinfo_count.setVisibility(View.GONE);
					productListMap.remove(currWebProductId);
					productCountMap.remove(currWebProductId);

					// Popup rows are maps with "productId" and "product" keys, the shape that
					// ShopCartAdapter reads.
					List<Map<String, Object>> shopCartList = new ArrayList<Map<String, Object>>();
					for (Map.Entry<Long, Content> entry : productListMap
							.entrySet()) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("productId", entry.getKey());
						map.put("product", entry.getValue());
						shopCartList.add(map);
					}
					// 购物车列表可能尚未创建
					if (shopCartList != null && shopCartList.size() > 6
							&& shopcart_product_list != null) {
						// More than six products caps the list at six rows of 50dp; for example 7
						// products at a density of 2 gives 100 px times 6 = 600 px. Six or fewer
						// lets the list wrap its content.
						android.view.ViewGroup.LayoutParams linearParams = shopcart_product_list
								.getLayoutParams(); // 取列表当前的布局参数
						linearParams.height = DrawableHelper.dip2px(
								getActivity(), 50) * 6;// 最多显示6项的高度
						shopcart_product_list.setLayoutParams(linearParams); // 应用布局参数
					} else if (shopCartList != null && shopcart_product_list != null) {
						android.view.ViewGroup.LayoutParams linearParams = shopcart_product_list
								.getLayoutParams(); // 取列表当前的布局参数
						linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度自适应
						shopcart_product_list.setLayoutParams(linearParams); // 应用布局参数
					}
					shopCartAdapter = new ShopCartAdapter(mContext, shopCartList);
					if (shopcart_product_list != null) {
						shopcart_product_list.setAdapter(shopCartAdapter);
					}
				}

				// 刷新界面
				lijisongProductAdapter.notifyDataSetChanged();
				lijisong_products_list.setAdapter(lijisongProductAdapter);

				// buyNum is lowered on every click, and initShopcartData hides the badge and
				// submit button once it reaches 0.
				buyNum--;
				initShopcartData();
			}
		});

		// 动画
		llAnimation = (LinearLayout) view.findViewById(R.id.llAnimation);
		ivLoad_loading_bg = (View) view.findViewById(R.id.ivLoad_loading_bg);
		ivLoad = (ImageView) view.findViewById(R.id.ivLoad);
		tvTip = (TextView) view.findViewById(R.id.tvTip);
		checknet_tip_tv = (TextView) view.findViewById(R.id.checknet_tip_tv);
		tvReload = (TextView) view.findViewById(R.id.tvReload);
		tvReload.setOnClickListener(this);
		// 开启Loading动画
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		// The loading spinner is an AnimationDrawable background; the error and empty states stop
		// it, and initDataShop starts it again.
		animationDrawable.start(); 

	}

	/**
	 * Draws the badge, submit button and total from buyNum and the maps. The total adds count
	 * times price for each counted product that also has an object in productListMap. Example: 2
	 * at 3.50 and 1 at 10.00 gives 17.00.
	 */
	private void initShopcartData() {
		if (buyNum > 0) {
			// The badge never shows more than two digits: 100 or more is shown as "99+".
			if (buyNum > 99) {
				lijisong_shopcart_count.setText("99+");
			} else {
				lijisong_shopcart_count.setText(buyNum + "");
			}
			lijisong_shopcart_count.setVisibility(View.VISIBLE);
			lijisong_shopcart_submit.setVisibility(View.VISIBLE);

			double totalPrice = 0.0;

			Iterator<Entry<Long, Integer>> iterator
			// 解构productCountMap
			= productCountMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Long, Integer> entry = iterator.next();
				Long productId = entry.getKey();
				int count = entry.getValue();
				if (productListMap.containsKey(productId)) {
					totalPrice += count
							* productListMap.get(productId).getPrice();
				}
			}

			// The space flag in "% .2f" puts a blank before a positive number, so 17.0 is shown as
			// "￥ 17.00".
			lijisong_shopcart_total
					.setText("￥" + String.format("% .2f", totalPrice));
		} else {

			lijisong_shopcart_count.setText("0");
			lijisong_shopcart_count.setVisibility(View.GONE);
			lijisong_shopcart_submit.setVisibility(View.GONE);
			lijisong_shopcart_total.setText("￥0.00");
			
			// With an empty cart the cart popup has nothing to show and is closed.
			if(popupWindowShopcart!=null&&popupWindowShopcart.isShowing()){
				popupWindowShopcart.dismiss();
			}
			
		}
	}

	/**
	 * 接收结果Activity返回的地址
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Handles the place picked in SearchLocationActivity. The "latLng" extra holds
		// "lat,lng,description,province,city,district".
		switch (requestCode) {
		case FASTSERVICE:
			if (resultCode == Activity.RESULT_OK) {
				String latLng = data.getStringExtra("latLng");
				LogUtil.d(TAG, "onActivityResult ==latLng===" + latLng);

				// The -1 limit keeps trailing empty fields, so an extra like "1.5,2.5,X Road,P,C,"
				// still yields six fields with an empty district.
				String[] latLngArr = latLng.split(",", -1);

				double latitude = Double.parseDouble(latLngArr[0]);// 纬度
				double longitude = Double.parseDouble(latLngArr[1]);// 经度
				String key = latLngArr[2];// 位置描述
				String province = latLngArr[3];// 省
				String city = latLngArr[4];// 市
				String district = latLngArr[5];// 区/县

				// The title shows the full description before any region names are stripped from
				// it.
				title_text.setText(key);

				if (key != null) {
					// The description is stripped of the first province, city and district text in
					// that order, leaving the street-level address sent to the server.
					String address = Utils.removeFirst(Utils.removeFirst(Utils.removeFirst(key, province), city), district);// 截取掉省份、城市、区域后的详细地址
					if (address == null || address.trim().length() == 0) {
						// If nothing is left, the address becomes province + city + district +
						// description, so the request never goes out with a blank address.
						address = province + city + district + key;
					}

					// 定位到的当前城市名
					this.currProvince = province;
					this.currCity = city;
					this.currAddress = address;
					this.currLongitude = longitude;
					this.currDistrict = district;
					this.currLatitude = latitude;

					// Posting LOCATION_SUCCESS makes the handler run initDataShop with the new
					// coordinates, just as after a location fix.
					this.callBackHandler.sendEmptyMessage(LOCATION_SUCCESS);
				}

			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Undoes the registrations from onCreateView and onCreate, so no broadcast or EventBus event
	 * reaches the destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		if (broadCastReceiver != null) {
			mContext.unregisterReceiver(broadCastReceiver);
		}
		
		// 注销事件接收器
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}
	
	
	/**
	 * Share requests arriving on the main thread; they are acted on only while MainActivity is in
	 * the foreground.
	 */
	public void onEventMainThread(ShareEvent event) {
		
		if(Utils.isForeground(getActivity(), "com.torrelin.eshop.activity.MainActivity")){
			//是否分享的Activity在前台
			
			String shareJson = event.getShareJson();
			LogUtil.d(TAG,"shareJson=="+shareJson);
			
			// The literal payloads "show" and "close" cause no action here; any other non-null
			// payload is read as JSON.
			if (shareJson != null && shareJson.equals("show")) {//显示分享界面

			} else if (shareJson != null && shareJson.equals("close")) {//关闭分享界面

			} else if (shareJson != null) {//显示分享界面

				// optString returns "" for a missing key, so a partial payload still opens the
				// popup; invalid JSON is only printed.
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(shareJson);
					// 解析数据 
					String title = jsonObject.optString("title");
					String text = jsonObject.optString("text");
					String imageUrl = jsonObject.optString("imageUrl");
					String url = jsonObject.optString("url");

					// 显示分享弹出框
					showPop(title, text, imageUrl, url);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// / 分享弹出框
	private void showPop(String title, String content, String imageUrl, String url) {
		// The popup is built by ShareUtils and anchored to the bottom of this fragment's view; the
		// window is dimmed to half while it is open and restored on dismiss.
		shareListPop = ShareUtils.initShareListUI(getActivity(),title,
				content, imageUrl, url);
		shareListPop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		shareListPop.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}
	

	/**
	 * 事件响应方法 收到事件后进行判断home键， //接收事件处理
	 */
	public void onEventMainThread(LijisongEvent event) {
		// Back-key event from the host: if the detail view is open it is closed and the list shown
		// again; otherwise MainActEvent(0) is posted so the main screen handles back. The shared
		// flag is cleared either way.
		if (lijisong_productinfo_layout.getVisibility() == View.VISIBLE) {// 判断是否显示了商品详情
			lijisong_productinfo_layout.setVisibility(View.GONE);
			lijisong_products_list.setVisibility(View.VISIBLE);
			currWebProductId = -1;
			web_title.setText("");
			Constant.lijisong_productinfo_layout_isshow = false;
		} else {
			Constant.lijisong_productinfo_layout_isshow = false;
			EventBus.getDefault().post(new MainActEvent(0));
		}

	}

	/**
	 * 初始化购物车
	 */
	public void initShopCart() {
		// Rebuilds buyNum and the total from scratch for the current store's maps, which is needed
		// after a store switch because buyNum only counts clicks. Every counted id must also be in
		// productListMap, which the add handlers ensure by putting into both maps together.
		// Example: counts {A:2, B:1} at 3.50 and 10.00 give buyNum 3 and "￥17.00".
		buyNum = 0;
		Iterator<Entry<Long, Integer>> iterator
		// 解构productCountMap
		= productCountMap.entrySet().iterator();
		double totalPrice = 0.0;
		while (iterator.hasNext()) {
			Entry<Long, Integer> entry = iterator.next();
			Long productId = entry.getKey();
			int count = entry.getValue();
			// Unlike initShopcartData, this path clears nothing when the count is 0 and does not
			// close the cart popup.
			buyNum += count;
			// 计算总价
			totalPrice += count * productListMap.get(productId).getPrice();
		}
		if (buyNum <= 0) {
			lijisong_shopcart_count.setText("0");
			lijisong_shopcart_count.setVisibility(View.GONE);
			lijisong_shopcart_submit.setVisibility(View.GONE);
			lijisong_shopcart_total.setText("￥0.00");

		} else {

			double currTotal = totalPrice;
			if (buyNum > 99) {
				lijisong_shopcart_count.setText("99+");
			} else {
				lijisong_shopcart_count.setText(buyNum + "");
			}
			lijisong_shopcart_count.setVisibility(View.VISIBLE);
			lijisong_shopcart_submit.setVisibility(View.VISIBLE);
			lijisong_shopcart_total.setText("￥"
					+ String.format("%.2f", currTotal));
		}
	}

	/*----------------------------私有函数--------------------------------*/

	// 层 定义动画层
	private ViewGroup createAnimLayout() {
		// Each call adds a full-window transparent LinearLayout on top of the activity's decor
		// view; the flying image is drawn in that layer so it can move over every other view.
		ViewGroup rootView = (ViewGroup) mContext.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		animLayout.setLayoutParams(lp);
		// The layer gets the id Integer.MAX_VALUE.
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Asks the user to confirm the located address after the first successful store load.
	 * "Confirm" only closes the popup; "change" opens SearchLocationActivity with the located
	 * city, and its result comes back through onActivityResult with FASTSERVICE.
	 */
	public void showPopAddressHint(String address) {
		try {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.lijisong_pop_address_hint, null);
			popupWindowAddressHint = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindowAddressHint.setAnimationStyle(0);// 消除进入和消退动画

			TextView address_tv = (TextView) contentView
					.findViewById(R.id.address_tv);

			View confirm_address = contentView
					.findViewById(R.id.confirm_address);
			confirm_address.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindowAddressHint.dismiss();
				}
			});
			View change_address = contentView
					.findViewById(R.id.change_address);

			change_address.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							SearchLocationActivity.class);
					intent.putExtra("city", locatedCityName);
					startActivityForResult(intent, FASTSERVICE);
					popupWindowAddressHint.dismiss();
				}
			});

			address_tv.setText(address);

			// A background drawable plus focusable lets touches outside and the back key close the
			// popup, and the dismiss listener then restores the window alpha.
			popupWindowAddressHint.setBackgroundDrawable(new ColorDrawable());
			popupWindowAddressHint.setFocusable(true);
			popupWindowAddressHint.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
				}
			});
			// The popup was just created, so the first branch runs: dim the window and show the
			// popup centred over the fragment.
			if (popupWindowAddressHint != null
					&& !popupWindowAddressHint.isShowing()) {
				backgroundAlpha(0.5f);
				popupWindowAddressHint.showAtLocation(view, Gravity.CENTER, 0, 0);
			} else if (popupWindowAddressHint != null) {
				popupWindowAddressHint.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 将商品加入动画层
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// Places the view in the animation layer with margins equal to its window coordinates, so
		// the image first appears exactly over the tapped button.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;// 距离 屏幕左边和上边距离
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	// 动画
	private void setAnim(final View v, int[] start_location) {
		// A new animation layer is created and the image added before the animation starts.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];
		lijisong_shopcart_count.getLocationInWindow(end_location);
		// 计算位移
		int endX = 0 - start_location[0] + 60;// 动画位移的X坐标
		// The X move always ends 60 px from the left edge of the window: a button at x=600 moves
		// by -540. The Y move ends at the badge height: button y=900 and badge y=1800 give +900.
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标

		// X moves at constant speed while Y accelerates, so the image drops along a curve instead
		// of a straight line.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// An AnimationSet built with false lets each child keep its own interpolator; both
		// children get the set's 400 ms duration.
		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(400);// 动画的执行时间

		// The listener is attached right after start and hides the image when the set ends; the
		// image is visible while it flies.
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Toggles the cart popup. The content is built only when no popup exists, and the dismiss
	 * listener clears the field, so each opening rebuilds the rows from the current store's
	 * productListMap.
	 */
	private void showPopUp(View parent) {
		try {

			// Both the clear text and the clear icon open the same confirmation dialog.
			if (popupWindowShopcart==null) {
				View contentView = LayoutInflater.from(mContext).inflate(
						R.layout.lijisong_pop_shopcart_content, null);
				popupWindowShopcart = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				popupWindowShopcart.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss() {
						popupWindowShopcart = null;
					}
				});
				
				popupWindowShopcart.setAnimationStyle(0);// 消除进入和消退动画

				ImageView lijisong_shopcart_clear_img = (ImageView) contentView
						.findViewById(R.id.lijisong_shopcart_clear_img);
				TextView lijisong_shopcart_clear_tv = (TextView) contentView
						.findViewById(R.id.lijisong_shopcart_clear_tv);
				lijisong_shopcart_clear_tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clearShopCart();
					}
				});

				lijisong_shopcart_clear_img.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								clearShopCart();// 清空
							}
						});

				shopcart_product_list = (ListView) contentView
						.findViewById(R.id.shopcart_product_list);
				
				// One row per product in the cart, in the map's iteration order; counts are read
				// live from productCountMap when rows are drawn.
				List<Map<String, Object>> shopCartList  = new ArrayList<Map<String, Object>>();

				Iterator<Entry<Long, Content>> iterator
				// 解构productListMap
				= (productListMap).entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Long, Content> entry = iterator.next();
					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("productId", entry.getKey());
					map.put("product", entry.getValue());
					shopCartList.add(map);
				
				}
				
				// Same height rule as elsewhere: more than six rows caps the list at six rows of
				// 50dp, otherwise it wraps its content.
				if(shopCartList!=null&&shopCartList.size()>6){
					android.view.ViewGroup.LayoutParams linearParams = shopcart_product_list
							.getLayoutParams(); // 取列表当前的布局参数
					linearParams.height = DrawableHelper.dip2px(
							getActivity(), 50) * 6;// 最多显示6项的高度
					shopcart_product_list.setLayoutParams(linearParams); // 应用布局参数
				}else if(shopCartList!=null){
					android.view.ViewGroup.LayoutParams linearParams = shopcart_product_list
							.getLayoutParams(); // 取列表当前的布局参数
					linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度自适应
					shopcart_product_list.setLayoutParams(linearParams); // 应用布局参数
				}
				
				shopCartAdapter = new ShopCartAdapter(mContext, shopCartList);
				shopcart_product_list.setAdapter(shopCartAdapter);
				
			}

			// Background and focus let an outside touch dismiss the popup, and dismissing nulls
			// popupWindowShopcart through the listener above.
			popupWindowShopcart.setBackgroundDrawable(new ColorDrawable());
			popupWindowShopcart.setFocusable(true);

			
			// Shown at the bottom of the screen, raised by the cart bar's height so the bar stays
			// visible below it; a second tap while it is showing dismisses it instead.
			if (popupWindowShopcart != null
					&& !popupWindowShopcart.isShowing()) {
				int[] location = new int[2];
				parent.getLocationOnScreen(location);
				popupWindowShopcart.showAtLocation(parent, Gravity.BOTTOM, 0, lijisong_shopcartHeight);// 设置layout在PopupWindow中显示的位置
			} else if (popupWindowShopcart != null) {
				popupWindowShopcart.dismiss();
				popupWindowShopcart=null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Asks before emptying the cart. Confirm clears both maps, and because they are the current
	 * store's maps inside storeShopCarts*, that store's saved cart is emptied too; the badge, the
	 * popup and the detail counter are reset as well.
	 */
	private void clearShopCart() {
		// The confirm listener is passed into MyDialog, which attaches it to its confirm button.
		dialog = new MyDialog(mContext, new OnClickListener() {
			@Override
			public void onClick(View v) {
				productListMap.clear();
				productCountMap.clear();
				lijisongProductAdapter.notifyDataSetInvalidated();
				buyNum = 0;
				initShopcartData();
				if (popupWindowShopcart != null) {
					popupWindowShopcart.dismiss();
				}
				if (lijisong_productinfo_layout.getVisibility() == View.VISIBLE) {
					productinfo_reduce_btn.setVisibility(View.GONE);
					productinfo_count.setVisibility(View.GONE);
					productinfo_count.setText("");
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 购物车清空提醒
	 * 
	 */
	private class MyDialog extends Dialog {

		/**
		 * Click action for the confirm button; the cancel button always just dismisses.
		 */
		View.OnClickListener onClickListener;

		public MyDialog(Context context, View.OnClickListener onClickListener) {
			super(context, R.style.QNDialog);

			this.onClickListener = onClickListener;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Dialog runs onCreate on the first show, so the buttons are looked up and wired only
			// then, after the layout is set.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.lijisong_dialog_shopcart_clear);

			// A touch outside the dialog cancels it, like the cancel button.
			setCanceledOnTouchOutside(true);

			Button btn_confir = (Button) findViewById(R.id.btn_confir);
			Button btn_cancel = (Button) findViewById(R.id.btn_cancel);

			btn_confir.setOnClickListener(onClickListener);

			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});

		}

	}

	/**
	 * 关闭排序分类列表
	 */
	private void closeSortCategoryList() {
		// Clearing currTypeName makes the next tap on either header open its list instead of
		// closing it.
		sortlist.setVisibility(View.GONE);
		currTypeName = "";
	}

	/**
	 * Fills the shared dropdown with either categories or sort options, depending on name, and
	 * handles a selection by updating the header, closing the list and reloading page 1 with the
	 * new filter or order.
	 */
	private void showSortCategoryList(final String name) {
		sortlist.setVisibility(View.VISIBLE);

		// Row 0 of the filter list is "全部", followed by the root categories, so row p maps to
		// currentRootProList[p-1]. Example: roots [Fruit, Drinks] give ["全部", "Fruit", "Drinks"],
		// and tapping row 2 selects Drinks. The sort list leaves this array unused.
		String[] filterStrs = new String[currentRootProList.size() + 1];
		if (name.equals("filter_name")) {//分类列表

			filterStrs[0] = "全部";

			for (int i = 0; i < currentRootProList.size(); i++) {
				String rootName = currentRootProList.get(i).getCategoryRootName();
				filterStrs[i+1] = rootName;
			}
			
			filterAdapter = new LJSCategoryAdapter(mContext, filterStrs, selFilterPosition);
			sortlist.setAdapter(filterAdapter);
			

		} else if (name.equals("sort_name")) {//排序列表
			sortAdapter = new LJSCategoryAdapter(mContext, sortStrs, selSortPosition);
			sortlist.setAdapter(sortAdapter);
		}

		// The click handler uses the name captured when the list was opened, so it knows which
		// list it belongs to.
		sortlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (name.equals("filter_name")) {
							if(position==0){
								
								filter_name.setText("全部");

								currCategoryRootId=-1;
								
							}else{
								// Subtracts one to skip the "全部" row; row 0 itself sets the
								// category id to -1 (all).
								RootProList rootPro = currentRootProList.get(position-1);
								filter_name.setText(rootPro.getCategoryRootName());
								
								currCategoryRootId=rootPro.getCategoryRootId();
							}
							
							selFilterPosition = position;
							
							filterAdapter.setSelectedPosition(position);
							filterAdapter.notifyDataSetInvalidated();

						} else if (name.equals("sort_name")) {// 排序
							currOrderName = sortStrs[position];// 选中的排序内容
							sort_name.setText(currOrderName);
							// The label chosen is mapped to the order type sent to the server:
							// "综合排序" gives "", and the others give salesDesc, priceDesc or
							// priceAsc.
							if (currOrderName.equals("综合排序")) {
								currOrderType = "";

							} else if (currOrderName.equals("销量排序")) {
								currOrderType = "salesDesc";

							} else if (currOrderName.equals("价格高到低")) {// 从高到低
								currOrderType = "priceDesc";
							} else if (currOrderName.equals("价格低到高")) {
								currOrderType = "priceAsc";
							}
							
							selSortPosition = position;
						}

						// Argument 2 (not 1) makes initDataByParam show the loading dialog during
						// the reload.
						closeSortCategoryList();
						initDataByParam(2);

					}
				});
	}

	/**
	 * 显示门店列表
	 * 
	 * @param parent
	 */
	private void showPopDown(View parent) {
		// A new store list popup is created each time it opens and dropped 40 px to the right
		// below the store button.
		try {
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.lijisong_pop_sort_category, null);
			popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(0);// 消除进入和消退动画

			ListView sortlist = (ListView) contentView.findViewById(R.id.sortlist);

			shopAdapter = new LJSShopAdapter(mContext, currentStoreList, currentStorePosition);
			sortlist.setAdapter(shopAdapter);

			sortlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Picking a store makes it current: name, code, store object and
							// delivery time text all switch.
							Stores store = currentStoreList.get(position);
							lijisong_shop_selname.setText(store.getMcuName());
							currStoreCode = store.getMcuCode();
							currStore = store;
							lijisong_deliver_time_hint.setText(store
									.getTimeMessage());
							popupWindow.dismiss();

							// The cart fields are re-pointed at the chosen store's own maps, so
							// the other store's cart stays saved and this store's cart comes back;
							// initShopCart then recomputes the badge from them.
							productCountMap = storeShopCartsCount
									.get(currStoreCode);// 当前门店的购物车
							productListMap = storeShopCartsProduct
									.get(currStoreCode);// 当前门店的商品
							initShopCart();
							lijisongProductAdapter.notifyDataSetChanged();//商品列表数量刷新
							if(shopCartAdapter!=null){
								shopCartAdapter.notifyDataSetChanged();
							}
							
							currentStorePosition=position;
							
							// Reloads page 1 for the new store with the current category and
							// order.
							initDataByParam(2);
						}
					});

			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setFocusable(true);
			if (popupWindow != null && !popupWindow.isShowing()) {
				popupWindow.showAsDropDown(parent, 40, 0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Central click handler for the views registered with this in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lijisong_title_imageback: {
			EventBus.getDefault().post(new MainActEvent(0));
		}
			break;
		// The reload text decides the action: "切换普通送", set by the closed-store and no-store
		// states, posts MainActEvent(1); any other text, such as a retry, starts locating again.
		case R.id.tvReload:
			String str = tvReload.getText().toString();
			if (str != null && str.equals("切换普通送")) {
				// 切换到普通送
				EventBus.getDefault().post(new MainActEvent(1));//定位失败，或者当前没有开门的门店
			} else {
				initLocation();
			}
			break;
		// Opening the location search needs a network; any open dropdown is closed first so it
		// does not show over the returned screen.
		case R.id.title_text_Layout: {
			if (!Utils.netIsConnect(mContext)) {// 当前无网络连接
				callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
				return;
			}
			
			if (sortlist != null && sortlist.getVisibility() == View.VISIBLE) {

				sortlist.setVisibility(View.GONE);
				currTypeName = "";
			}

			Intent intent = new Intent(mContext, SearchLocationActivity.class);// 定位界面
			intent.putExtra("city", locatedCityName);
			startActivityForResult(intent, FASTSERVICE);
		}
			break;
		// The store name toggles the store popup; opening it also closes the category or sort
		// dropdown.
		case R.id.lijisong_shop_selname:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();

			} else {
				showPopDown(lijisong_shops_show_btn);

				if (sortlist != null && sortlist.getVisibility() == View.VISIBLE) {

					sortlist.setVisibility(View.GONE);
					currTypeName = "";
				}

			}
			break;
		// Tapping the header whose list is open closes it; tapping the other header refills the
		// same dropdown with its own options.
		case R.id.filter_name://分类
			if (currTypeName.equals("filter_name")) {// 关闭

				closeSortCategoryList();

			} else {// 打开
				showSortCategoryList("filter_name");
				currTypeName = "filter_name";
			}
			break;

		case R.id.sort_name: {//排序
			if (currTypeName.equals("sort_name")) {// 关闭

				closeSortCategoryList();

			} else {// 打开
				showSortCategoryList("sort_name");
				currTypeName = "sort_name";
			}
		}
			break;
		case R.id.web_title_back: {
			lijisong_products_list.setVisibility(View.VISIBLE);
			lijisong_productinfo_layout.setVisibility(View.GONE);
			currWebProductId = -1;
			web_title.setText("");
			Constant.lijisong_productinfo_layout_isshow = false;
		}
			break;

		// The cart popup opens only when something is in the cart.
		case R.id.lijisong_shopcart_show_btn:
			if (buyNum > 0) {

				if (sortlist != null && sortlist.getVisibility() == View.VISIBLE) {

					sortlist.setVisibility(View.GONE);
					currTypeName = "";
				}

				showPopUp(lijisong_shopcart_hint_layout);
			}

			break;
		case R.id.lijisong_shopcart_submit: {
			// 判断用户是否已登录

			if (UserUtils.getUserIsloginSharedPrefenrese(mContext)) {
				// A logged-in user goes straight to order submission.
				postOrder();
			} else { // 用户未登录

				// 1. 清空Cookies
				ExtWebKitUtils.clearSessionCookies();
				// 2. 重置登录状态
				UserUtils.clearUserCookieslSharedPrefenrese(mContext);
				// Before the login screen opens, cookies and saved login state are cleared and the
				// app-wide flag is reset to logged out.
				UserUtils.setUserIsloginSharedPrefenrese(mContext, false);
				MyApplication.isLogin = false;

				// 3. 跳转登录界面
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			}

		}
			break;

		}
	}

	/**
	 * 设置定位参数
	 */
	private void setLocationOption() {
		// Asks for GPS, high accuracy, bd09ll coordinates and full address, description and POI
		// data; the listener reads province, city, district and the location description.
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true); // 打开gps


		/** 设置定位模式：高精度 */
		option.setLocationMode(LocationMode.Hight_Accuracy);

		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setAddrType("all"); // 返回全部地址信息
		option.setCoorType("bd09ll"); // 返回百度经纬度坐标

		option.setIsNeedLocationDescribe(true);// 返回位置描述
		option.setIsNeedLocationPoiList(true);// 返回周边POI列表
		// The client would report every 1000 ms, but the listener stops it after the first report.
		option.setScanSpan(1000);// 定位间隔，单位毫秒
		mLocationClient.setLocOption(option);
	}

	/**
	 * 加载下一页商品
	 */
	private void loadMoreProducts() {
		
		// Requests the page after pageNumber with the current category, order and store.
		RequestAPI.lijisongProducts(mContext, pageNumber+1, pageSize, currCategoryRootId,
				currOrderType, currStoreCode, new ResultCallback<LJSProductsJsonData>() {
					@Override
					public void onError(Request request, Exception e) {
						callBackHandler.sendEmptyMessage(LOADMORE_FAILURE);
					}

					@Override
					public void onResponse(LJSProductsJsonData response) {
						LogUtil.e("onResponse == " + response == null ? "null":response.toString());

						List<Content> productList;
						
						// When the requested page is past totalPages an empty list is posted, and
						// the handler shows "没有更多数据...". Example: pageNumber 2 and totalPages 2
						// request page 3, and 2 >= 3 fails.
						int totalPages=response.getData().getTotalPages();
						
						if (totalPages>=pageNumber+1) {
							
							productList = response.getData().getContent() ;
							
						}else{
							
							productList = new ArrayList<Content>();;
							
						}
						Message message = new Message();
						message.what = LOADMORE_SUCCESS;
						message.obj = productList;
						callBackHandler.sendMessage(message);
					}

				});
	}

	/**
	 * 按分类和排序重新加载商品
	 */
	private void initDataByParam(final int isRefresh) {// 根据所选的数据刷新界面
		
		// Reloads page 1 with the current category, order and store. isRefresh 1 means a
		// pull-down, which has its own progress header, so the host's loading dialog is shown only
		// for other values; the host must be a BaseActivity.
		RequestAPI.lijisongProducts(mContext, 1, pageSize, currCategoryRootId,
				currOrderType, currStoreCode, new ResultCallback<LJSProductsJsonData>() {
					@Override
					public void onError(Request request, Exception e) {
						callBackHandler.sendEmptyMessage(INIT_DATA_BYPARAM_FAILURE);
					}

					@Override
					public void onBefore(Request request) {
						if (isRefresh != 1&&DiscoveryFragment.this.getActivity() != null) {
							((BaseActivity) DiscoveryFragment.this.getActivity()).showLoading("");
						}
						super.onBefore(request);
					}

					@Override
					public void onAfter() {
						if (isRefresh != 1&&DiscoveryFragment.this.getActivity() != null) {
							((BaseActivity) DiscoveryFragment.this.getActivity()).closeLoading();
						}
						super.onAfter();
					}

					@Override
					public void onResponse(LJSProductsJsonData response) {
						LogUtil.e("onResponse == " + response == null ? "null":response.toString());
						// Activity products come first in the list, marked with content type 1 and
						// priced at their activity price, so the rows and all cart totals use that
						// price; the normal page follows.
						nowDeliveryActivitylist  = response.getData().getNowDeliveryActivitylist();
						
						// The list is cleared only once the response arrives, so a failed request
						// leaves the old products in memory.
						currentProductList.clear();
						
						if (nowDeliveryActivitylist!=null&&nowDeliveryActivitylist.size()>0) {
							for (int i = 0; i < nowDeliveryActivitylist.size(); i++) {
								Content content = nowDeliveryActivitylist.get(i);
								content.setContentTypeOnClient(1);//标记是活动商品
								content.setPrice(content.getNowDeliveryActivityPrice());
								currentProductList.add(content);
							}
						}
						
						if(response.getData().getContent()!=null){
							currentProductList.addAll(response.getData().getContent());
						}
					
						
						callBackHandler.sendEmptyMessage(INIT_DATA_BYPARAM_SUCCESS);
					}
				});
	}

	/**
	 * 根据定位信息加载门店和商品
	 */
	private void initDataShop() {

		// Loads the stores and first product page for the current position. Without a network it
		// shows the no-network screen with a refresh button and returns without a request.
		if (!Utils.netIsConnect(mContext)) {// 没有网络连接
			animationDrawable.stop();
			ivLoad.clearAnimation();
			LogUtil.e(TAG, "没有网络连接！");
			llAnimation.setVisibility(View.VISIBLE);
			tvTip.setText(getResources().getString(R.string.no_network));
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			ivLoad.setVisibility(View.VISIBLE);
			ivLoad_loading_bg.setVisibility(View.GONE);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
			return;
		} else {
			// Otherwise the error view is switched back to the loading look and the spinner
			// restarted if it had been stopped.
			llAnimation.setVisibility(View.GONE);
			tvTip.setText(getResources().getString(R.string.loading));
			tvReload.setVisibility(View.GONE);
			ivLoad.setBackgroundResource(R.anim.progress_round);
			checknet_tip_tv.setVisibility(View.GONE);
			ivLoad_loading_bg.setVisibility(View.VISIBLE);
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		}

		// A new location always starts from page 1.
		pageNumber = 1;
		// The request carries the region names, the stripped street address and the bd09ll
		// coordinates set by the location listener or onActivityResult.
		RequestAPI.lijisong(mContext, pageNumber, pageSize, currProvince,
				currCity, currDistrict, currAddress, currLongitude,
				currLatitude, currOrderType, new ResultCallback<LJSJsonData>() {
					// Any request error is shown as "no store nearby".
					@Override
					public void onError(Request request, Exception e) {
						LogUtil.e("onError" + e.toString());
						callBackHandler.sendEmptyMessage(INIT_DATA_NOSTORE);
					}

					@Override
					public void onBefore(Request request) {
						if (DiscoveryFragment.this.getActivity() != null) {
							((BaseActivity) DiscoveryFragment.this.getActivity()).showLoading("");
						}
						super.onBefore(request);
					}

					@Override
					public void onAfter() {
						if (DiscoveryFragment.this.getActivity() != null) {
							((BaseActivity) DiscoveryFragment.this.getActivity()).closeLoading();
						}
						super.onAfter();
					}

					@Override
					public void onResponse(LJSJsonData response) {
						LogUtil.e("onResponse == "
								+ response == null ? "null" : response.toString());

						String code = response.getCode();
						
						// Only "succ" and "fail" codes lead to a message; for any other code
						// nothing is sent.
						if (code != null && code.equals("succ")) {
							
							if(response.getData()!=null&&response.getData().getProductPage()!=null&&response.getData().getProductPage()!=null){
								
								nowDeliveryActivitylist = response.getData().getNowDeliveryActivitylist();
								currentProductList.clear();

								if (nowDeliveryActivitylist!=null&&nowDeliveryActivitylist.size()>0) {
									for (int i = 0; i < nowDeliveryActivitylist.size(); i++) {
										Content content = nowDeliveryActivitylist.get(i);
										content.setContentTypeOnClient(1);//标记是活动商品
										content.setPrice(content.getNowDeliveryActivityPrice());
										currentProductList.add(content);
									}
								}
								
								currentProductList.addAll(response.getData().getProductPage().getContent());
								
								// Root categories and stores are taken from the same response; a
								// non-empty store list is what INIT_DATA_SUCCESS needs to pick a
								// default store.
								currentRootProList=  response.getData().getRootProList();
								
								currentStoreList = response.getData().getStores();
								
								if(currentStoreList!=null&&currentStoreList.size()>0){
								
									callBackHandler.sendEmptyMessage(INIT_DATA_SUCCESS);
									
								}else{//没有可配送的门店
									mMessage = response.getMsg();
									callBackHandler.sendEmptyMessage(INIT_DATA_NOSTORE);//没有门店
								}
								
							}else{//没有可配送的商品
								
								// A "succ" response without a product page is treated like a
								// closed store, and the server message is shown.
								mMessage = response.getMsg();
								callBackHandler.sendEmptyMessage(STOREISCLOSE);//门店关闭
							}
							
						} else if (code != null && code.equals("fail")) {
							
							// "fail" shows the server message in the closed-store state.
							mMessage = response.getMsg();
							callBackHandler.sendEmptyMessage(STOREISCLOSE);//门店关闭
						}

					}
				});
	}

	/**
	 * 提交订单
	 */
	private void postOrder() {
		// Turns the current store's cart into two parallel arrays, so shopIds[i] and shopCounts[i]
		// describe the same product in the map's iteration order. Example: {A:2, B:1} gives [A, B]
		// and [2, 1]. A store must have been selected, because the distance comes from currStore.
		int productCount = productCountMap.size();

		String distance = currStore.getDistance()+"";

		Long[] shopIds = new Long[productCount];
		Integer[] shopCounts = new Integer[productCount];

		int i = 0;
		Iterator<Entry<Long, Integer>> iterator
		// 解构productCountMap
		= productCountMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Long, Integer> entry = iterator.next();
			Long productId = entry.getKey();// 获取productId
			int count = entry.getValue();// 获取该产品的数量

			shopIds[i] = productId;
			shopCounts[i] = count;
			i++;
		}

		// Always submitted as an instant-delivery order.
		boolean isNowDelivery = true;
		
		//地址 省份 区县 市县
		RequestAPI.balance(mContext, isNowDelivery, shopIds, shopCounts,
				currAddress, currProvince, currCity, currDistrict, currStoreCode,
				distance, new ResultCallback<BalanceData>() {
					@Override
					public void onError(Request request, Exception e) {
						LogUtil.e(e.toString());

					}

					@Override
					public void onBefore(Request request) {
						if (DiscoveryFragment.this.getActivity() != null) {
							((BaseActivity) DiscoveryFragment.this.getActivity()).showLoading("");
						}
						super.onBefore(request);
					}

					@Override
					public void onAfter() {
						if (DiscoveryFragment.this.getActivity() != null) {
							((BaseActivity) DiscoveryFragment.this.getActivity()).closeLoading();
						}
						super.onAfter();
					}

					@Override
					public void onResponse(BalanceData response) {

						LogUtil.e(response == null ? "NULL":response.toString());
						// On success the cart is emptied locally and the checkout page is opened;
						// "fail" or "warn" shows the server message; a request error is only
						// logged.
						if (response != null && response.getCode().equals("succ")
								&& response.getData() != null) {

							// The current maps are normally the same objects as the store's
							// entries, and clearing those entries too empties the saved cart even
							// if the references differ.
							productListMap.clear();
							productCountMap.clear();

							Map<Long, Integer> shopCartCount = storeShopCartsCount
									.get(currStoreCode);
							shopCartCount.clear();

							Map<Long, Content> shopCartProduct = storeShopCartsProduct
									.get(currStoreCode);
							shopCartProduct.clear();

							lijisongProductAdapter.notifyDataSetChanged();

							buyNum = 0;
							initShopcartData();

							if (lijisong_productinfo_layout.getVisibility() == View.VISIBLE) {
								productinfo_reduce_btn.setVisibility(View.GONE);
								productinfo_count.setVisibility(View.GONE);
								productinfo_count.setText("");
							}

							// The checkout URL carries the order data returned by the server;
							// address, province, district and city go through UTF-8 URL encoding
							// because they can hold non-ASCII text and spaces, while ids,
							// quantities and codes are appended as returned.
							BalanceJSonData data = response.getData();

							Intent intent = new Intent(mContext,
									ShoppingPayActivity.class);

							try {
								intent.putExtra("URL", "http://app.eshop.example"
										+ "/mall"
										+ data.getRedirectUrl()
										+ "?address="
										+ URLEncoder.encode(data.getAddress(),"UTF-8")
										+ "&isnowdelivery="
										+ data.isnowdelivery()
										+ "&strQuantitys="
										+ data.getStrQuantitys()
										+ "&province="
										+ URLEncoder.encode(data.getProvince(),"UTF-8")
										+ "&strIds=" + data.getStrIds()
										+ "&district="
										+ URLEncoder.encode(data.getDistrict(),"UTF-8")
										+ "&city="
										+ URLEncoder.encode(data.getCity(),"UTF-8")
										+ "&orderId=" + data.getOrderId()
										+ "&storeCode="
										+ data.getStoreCode()
										+ "&receiverKey="
										+ data.getReceiverKey()
										+ "&distance="
										+ data.getDistance());
								startActivity(intent);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						} else if (response != null
								&& (response.getCode().equals("fail") || response
										.getCode().equals("warn"))) {

							if (mContext != null)
								MyToast.showToast(mContext, response.getMsg());
						}

					}
				});

	}

	/**
	 * 处理异步任务更新界面
	 */
	@SuppressLint("InflateParams")
	private class CallBackHandler extends Handler {

		/**
		 * Built with the main looper in onCreateView, so every case below runs on the main thread.
		 */
		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Any message ends a running pull-to-refresh, so the header collapses after success
			// and failure alike.
			if (lijisong_products_list != null) {
				lijisong_products_list.onRefreshComplete();
			}
			switch (msg.what) {
			// Location failed: the flag is reset so the page retries when shown again, and the
			// reload text "重新定位" makes onClick start locating.
			case LOCATION_FAILURE:// 定位失败
			{
				init_Location_success = false;
				lijisong_products_list.setVisibility(View.GONE);
				animationDrawable.stop();
				ivLoad.clearAnimation();
				llAnimation.setVisibility(View.VISIBLE);
				tvTip.setVisibility(View.VISIBLE);
				tvTip.setText("亲 定位失败哦，请重新定位！");
				ivLoad.setVisibility(View.VISIBLE);
				tvReload.setVisibility(View.VISIBLE);
				tvReload.setText("重新定位");
				ivLoad.setBackgroundResource(R.drawable.lijisong_look);
				ivLoad_loading_bg.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
			}
				break;
			case LOCATION_SUCCESS: {// 定位成功
				initDataShop();// 加载店铺
			}
				break;
			// A failed next page and a missing network share the same toast; the list keeps what
			// it already shows.
			case LOADMORE_FAILURE:// 加载更多商品数据失败
			case NET_ISCONNECT_NOT:// 无网络连接
				Toast.makeText(mContext, "请检查网络连接！", Toast.LENGTH_LONG).show();
				break;
			// The first load for a position: show the store, cart and filter bars, select the
			// first store, make sure each store has a cart, switch to the first store's cart,
			// reset filter and sort, and show the products or the empty state.
			case INIT_DATA_SUCCESS: {// 根据定位的位置数据初始化店铺成功
				lijisong_shops_show_btn.setVisibility(View.VISIBLE);
				lijisong_shopcart_hint_layout.setVisibility(View.VISIBLE);
				lijisong_products_choices_layout.setVisibility(View.VISIBLE);
				
				// Stop the animation
				ivLoad.clearAnimation();
				tvTip.setVisibility(View.GONE);
				llAnimation.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);

				// Always true here, since initDataShop sends this code only for a non-empty store
				// list.
				if (currentStoreList != null && currentStoreList.size() > 0) {

					Stores store = currentStoreList.get(0);

					lijisong_shop_selname.setText(store.getMcuName());
					currStoreCode = store.getMcuCode();

					currStore = store;

					lijisong_deliver_time_hint.setText(store.getTimeMessage());

					// 把每个门店的购物车都放入一个大购物车中 key:门店编码
					for (int i = 0; i < currentStoreList.size(); i++) {
						// Existing carts are kept, so products added before a reload at the same
						// store stay in the cart.
						String key = currentStoreList.get(i).getMcuCode();// 获取门店编码
						// 此门店的购物车未创建时先创建
						if (!storeShopCartsProduct.containsKey(key)) {
							storeShopCartsProduct
									.put(key,
											new HashMap<Long, Content>());
							storeShopCartsCount.put(key,
									new HashMap<Long, Integer>());
						}
					}

					// The current cart is set to the first store's maps, and initShopCart
					// recomputes the badge from them.
					productCountMap = storeShopCartsCount
							.get(currStoreCode);// 当前门店的购物车
					productListMap = storeShopCartsProduct
							.get(currStoreCode);// 当前门店的商品
					initShopCart();
				}

				// The filter and sort headers show their defaults again, matching the -1 category
				// and empty order type the next request sends.
				if (currentRootProList != null && currentRootProList.size() > 0) {

					filter_name.setText("全部");
					currCategoryRootId = -1;

				}

				sort_name.setText("综合排序");
				currOrderType = "";

				// A new adapter is set on the refilled list; an empty list shows the "no data"
				// image without a retry button.
				if (currentProductList != null && currentProductList.size() > 0) {
					lijisong_products_list.setVisibility(View.VISIBLE);
					lijisongProductAdapter = new LijisongProductAdapter(
							mContext, currentProductList);
					lijisong_products_list
							.setAdapter(lijisongProductAdapter);
				} else {
					lijisong_products_list.setVisibility(View.GONE);

					if (currentProductList != null
							&& currentProductList.size() == 0) {

						animationDrawable.stop();
						ivLoad.clearAnimation();
						LogUtil.e(TAG, "没有数据");
						llAnimation.setVisibility(View.VISIBLE);
						checknet_tip_tv.setText(getResources().getString(
								R.string.search_nodata_txt));
						tvReload.setVisibility(View.GONE);// 不提供刷新操作
						ivLoad.setVisibility(View.VISIBLE);
						ivLoad_loading_bg.setVisibility(View.GONE);
						ivLoad.setBackgroundResource(R.drawable.search_notdata);
						checknet_tip_tv.setVisibility(View.VISIBLE);
					}
				}

				// The address confirmation appears only on the first success; later loads reuse
				// the flag.
				if(!init_Location_success){// 首次加载成功时提示确认地址
					showPopAddressHint(currAddress);
				}
				init_Location_success = true;

				pageNumber = 1;

			}
				break;
				
			// Filtered or sorted reload finished: show the refilled list or the "no data" state;
			// the store and cart bars are unchanged.
			case INIT_DATA_BYPARAM_SUCCESS: {// 根据分类排序加载商品成功
			
				ivLoad.clearAnimation();
				llAnimation.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				tvTip.setVisibility(View.GONE);
				
				if (currentProductList != null && currentProductList.size() > 0) {
					lijisong_products_list.setVisibility(View.VISIBLE);
					lijisongProductAdapter = new LijisongProductAdapter(
							mContext, currentProductList);
					lijisong_products_list
							.setAdapter(lijisongProductAdapter);
				} else {
					lijisong_products_list.setVisibility(View.GONE);

					if (currentProductList != null
							&& currentProductList.size() == 0) {

						animationDrawable.stop();
						ivLoad.clearAnimation();
						LogUtil.e(TAG, "没有数据");
						llAnimation.setVisibility(View.VISIBLE);
						checknet_tip_tv.setText(getResources().getString(
								R.string.search_nodata_txt));
						tvReload.setVisibility(View.GONE);// 不提供刷新操作
						ivLoad.setVisibility(View.VISIBLE);
						ivLoad_loading_bg.setVisibility(View.GONE);
						ivLoad.setBackgroundResource(R.drawable.search_notdata);
						checknet_tip_tv.setVisibility(View.VISIBLE);
					}
				}

				pageNumber = 1;

			}
				break;

			// The reload failed: show the no-network image and a refresh button; its text is not
			// "切换普通送", so a tap starts the whole location flow again.
			case INIT_DATA_BYPARAM_FAILURE:// 根据分类排序加载商品失败
			{
				lijisong_products_list.setVisibility(View.GONE);
				animationDrawable.stop();
				ivLoad.clearAnimation();
				llAnimation.setVisibility(View.VISIBLE);
				tvReload.setVisibility(View.VISIBLE);
				ivLoad.setBackgroundResource(R.drawable.no_network_img);
				ivLoad.setVisibility(View.VISIBLE);
				ivLoad_loading_bg.setVisibility(View.GONE);
				tvTip.setVisibility(View.GONE);
				tvReload.setText(R.string.checknet_refresh);
				checknet_tip_tv.setVisibility(View.VISIBLE);

			}
				break;
				
			// Appends the next page; pageNumber advances only when products came back, so an empty
			// page can be requested again later.
			case LOADMORE_SUCCESS: {// 加载更多商品数据成功

				ArrayList<Content> productList = (ArrayList<Content>) msg.obj;

				LogUtil.d(TAG, "LOADMORE_SUCCESS:productList==" + productList.size());

				if (productList != null && productList.size() > 0) {

					lijisong_products_list.setVisibility(View.VISIBLE);
					currentProductList.addAll(productList);
					lijisongProductAdapter.notifyDataSetChanged();
					pageNumber++;

				} else if (productList != null && productList.size() == 0) {

					Toast.makeText(mContext, "没有更多数据...", Toast.LENGTH_LONG)
							.show();
				}

			}
				break;
				
			// Closed store or no products: the server message is shown, the cart bar hidden, and
			// the button offers "切换普通送".
			case STOREISCLOSE://门店关闭
				init_Location_success = false;
				lijisong_products_list.setVisibility(View.GONE);
				lijisong_shopcart_hint_layout.setVisibility(View.GONE);
				animationDrawable.stop();
				ivLoad.clearAnimation();
				llAnimation.setVisibility(View.VISIBLE);
				tvTip.setVisibility(View.VISIBLE);
				tvTip.setText(mMessage);
				ivLoad.setVisibility(View.VISIBLE);
				tvReload.setText("切换普通送");
				ivLoad.setBackgroundResource(R.drawable.lijisong_look);
				ivLoad_loading_bg.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				tvReload.setVisibility(View.VISIBLE);
				break;
			// No store can deliver here: a fixed hint and the same "切换普通送" action.
			case INIT_DATA_NOSTORE:
				init_Location_success = false;
				lijisong_products_list.setVisibility(View.GONE);
				lijisong_shopcart_hint_layout.setVisibility(View.GONE);
				animationDrawable.stop();
				ivLoad.clearAnimation();
				llAnimation.setVisibility(View.VISIBLE);
				tvTip.setVisibility(View.VISIBLE);
				tvTip.setText("亲 您附近没有门店 切换普通送试试！");
				ivLoad.setVisibility(View.VISIBLE);
				tvReload.setVisibility(View.VISIBLE);
				tvReload.setText("切换普通送");
				ivLoad.setBackgroundResource(R.drawable.lijisong_look);
				ivLoad_loading_bg.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				break;

			}
		}
	}

	/**
	 * Adapter for the product list over the shared currentProductList; each row shows the product,
	 * its activity badges and stock state, and add and reduce buttons that follow the same rules
	 * as the detail view.
	 */
	class LijisongProductAdapter extends BaseAdapter {

		private Context context;
		private List<Content> dataLsit;

		public LijisongProductAdapter(Context context, List<Content> data) {
			this.context = context;
			dataLsit = data;
		}

		@Override
		public int getCount() {
			return dataLsit.size();
		}

		@Override
		public Object getItem(int position) {
			return dataLsit.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the item-click handler works from the position.
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" }) @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final ItemView holder;
			// Each row is inflated and bound here, including fresh click listeners that capture
			// this row's product and holder.
			if (convertView == null || position < dataLsit.size()) {
				// 创建viewholder对象
				holder = new ItemView();
				convertView = LayoutInflater.from(context).inflate(R.layout.lijisong_product_item, null);
				
				holder.priduct_img = (ImageView) convertView.findViewById(R.id.priduct_img);
				holder.product_info = (TextView) convertView.findViewById(R.id.product_info);
				holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
				
				holder.lijisong_activity_img = (ImageView) convertView.findViewById(R.id.lijisong_activity_img);
				holder.lijisong_activity_intro = (LinearLayout) convertView.findViewById(R.id.lijisong_activity_intro);
				holder.lijisong_activity_intro_tv = (TextView) convertView.findViewById(R.id.lijisong_activity_intro_tv);
				holder.lijisong_activity_gone = (TextView) convertView.findViewById(R.id.lijisong_activity_gone);
				holder.lijisong_activity_mian = (TextView) convertView .findViewById(R.id.lijisong_activity_mian);
				holder.lijisong_activity_jian = (TextView) convertView .findViewById(R.id.lijisong_activity_jian);				
				holder.product_btn_layout = (LinearLayout) convertView.findViewById(R.id.product_btn_layout);
				
				holder.product_reduce_btn = (ImageView) convertView.findViewById(R.id.product_reduce_btn);
				holder.product_add_btn = (ImageView) convertView.findViewById(R.id.product_add_btn);
				holder.item_count = (TextView) convertView.findViewById(R.id.item_count);
				
				// 将ViewHolder缓存起来用于复用
				convertView.setTag(holder);
				
				// The counter starts hidden and is shown below when the cart holds this product.
				holder.product_reduce_btn.setVisibility(View.INVISIBLE);
				holder.item_count.setVisibility(View.INVISIBLE);

				final Content lijisongProduct = dataLsit.get(position);
				
				final long productId = lijisongProduct.getId();
				final String productInfo = lijisongProduct.getFullName();
				final String productPic = lijisongProduct.getImage();

				double productPrice = lijisongProduct.getPrice();

				lijisongProduct.getPath();
				
				
				// 商品类型 
				if(lijisongProduct.getContentTypeOnClient() ==1){// 配送活动
					
					// Activity products (content type 1) show the activity image and the activity
					// message.
					holder.lijisong_activity_img.setVisibility(View.VISIBLE);
					holder.lijisong_activity_intro.setVisibility(View.VISIBLE);
					
					// 活动简介
					holder.lijisong_activity_intro_tv.setText(lijisongProduct.getDeliveryActivityMsg());
					
					
					// 是否满减	
					if (lijisongProduct.getPrice() <= 0.0) {
						// An activity price of 0 or less shows lijisong_activity_mian; any
						// positive price shows lijisong_activity_jian.
						holder.lijisong_activity_mian.setVisibility(View.VISIBLE);
						holder.lijisong_activity_jian.setVisibility(View.GONE);
					} else {
						holder.lijisong_activity_mian.setVisibility(View.GONE);
						holder.lijisong_activity_jian.setVisibility(View.VISIBLE);
					}
					
					// If the activity stock or the store stock is used up, the buttons are hidden
					// and a notice shown; the activity-stock text is chosen first when both are
					// empty.
					if(lijisongProduct.getNowDeliveryActivityStockQuantity()<=0||(lijisongProduct.getStockQuantity()<=0)){// 配送活动商品已抢完或门店缺货
						
						holder.lijisong_activity_gone.setVisibility(View.VISIBLE);// 显示商品已抢完或缺货
											
						holder.product_btn_layout.setVisibility(View.GONE);//隐藏商品按钮
						
						// 商品已抢完或缺货提示语判断
						
						if (lijisongProduct.getNowDeliveryActivityStockQuantity() <= 0) {
							holder.lijisong_activity_gone.setText("已抢完，请下一轮再来！");
							
						} else if (lijisongProduct.getStockQuantity() <= 0) {
							holder.lijisong_activity_gone.setText("门店缺货，切换门店试试");
							
						}
						
					}else if(lijisongProduct.getNowDeliveryActivityStockQuantity()>0||(lijisongProduct.getStockQuantity()>0)){

						// Reached when both stocks are positive; the notice is hidden and the
						// buttons shown.
						holder.lijisong_activity_gone.setVisibility(View.GONE);//1. 隐藏商品已抢完或缺货
						holder.product_btn_layout.setVisibility(View.VISIBLE);//2. 显示商品按钮
					}
					
				}else{//普通商品
					
					holder.lijisong_activity_img.setVisibility(View.INVISIBLE);
					holder.lijisong_activity_intro.setVisibility(View.GONE);
					holder.lijisong_activity_gone.setVisibility(View.GONE);// 隐藏商品已抢完或缺货
					
					holder.product_btn_layout.setVisibility(View.VISIBLE);//显示商品按钮
					
				}
				
				
				// Normal products and activity products both show the image, name and price, and
				// the activity price replaced the normal price when the list was filled.
				imageLoader.displayItemImage(productPic, holder.priduct_img);
				holder.product_info.setText(productInfo);
				holder.product_price.setText("￥" + String.format("%.2f", productPrice));
				
				// 根据现在的数量 来重置界面的显示
				if (productCountMap.containsKey(productId)
						&& productCountMap.get(productId) > 0) {
					
					// The counter reflects the current store's cart, so switching stores and
					// rebinding shows that store's counts.
					holder.product_reduce_btn.setVisibility(View.VISIBLE);
					holder.item_count.setVisibility(View.VISIBLE);
					holder.item_count.setText(productCountMap.get(productId)
									+ "");
					
				} else {
					
					holder.product_reduce_btn.setVisibility(View.INVISIBLE);
					holder.item_count.setVisibility(View.INVISIBLE);
					
				}

				// The stock, activity-stock and limit checks match the detail view's add button;
				// on success the row counter is updated in place without rebinding the list.
				holder.product_add_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								
								int stockQuantity = lijisongProduct.getStockQuantity();// 库存
								int contentTypeOnClient = lijisongProduct.getContentTypeOnClient();
								int limit = lijisongProduct.getLimit();// 限购量
								int nowDeliveryActivityStockQuantity = lijisongProduct.getNowDeliveryActivityStockQuantity();// 活动商品库存
								
								// A first add puts the product into both maps so totals can price
								// it.
								if (!productCountMap.containsKey(productId)) {
																																							
									if (stockQuantity < 1) {//库存不足，添加返回
										
										MyToast.showToast(mContext, "商品库存不足");
										return;
										
									}
									
									productCountMap.put(productId, 1);// 第一次点击，数量设为1
									productListMap.put(productId, lijisongProduct);// 添加本商品

								} else {
									int value = productCountMap.get(productId);// 当前数量
									// 判断库存
									if (contentTypeOnClient == 1) {// 如果是配送活动商品
										if (nowDeliveryActivityStockQuantity < (value + 1)) {// 活动库存不足
											MyToast.showToast(mContext, "活动商品库存不足");
											return;
										}

										if (limit < (value + 1)) {// 限购
											MyToast.showToast(mContext, "商品限购" + limit
													+ "件");
											return;
										}
									}

									if (stockQuantity < (value + 1)) {// 库存不足
										MyToast.showToast(mContext, "商品库存不足");
										return;
									}

									productCountMap.put(productId, value + 1);// +1
								
								}

								// After a successful add the count is at least 1, so the reduce
								// button and counter are shown.
								if (productCountMap.containsKey(productId)&& productCountMap.get(productId) > 0) {
									
									holder.product_reduce_btn.setVisibility(View.VISIBLE);
									holder.item_count.setVisibility(View.VISIBLE);
									holder.item_count.setText(productCountMap
											.get(productId) + "");
									
								} else {
									
									holder.product_reduce_btn.setVisibility(View.INVISIBLE);
									holder.item_count.setVisibility(View.INVISIBLE);
									
								}									
								
								int[] start_location = new int[2];
								v.getLocationInWindow(start_location);
								buyImg = new ImageView(mContext);// buyImg是动画的图片
								buyImg.setImageResource(R.drawable.lock_pattern_node_pressed);

								buyNum++;
								initShopcartData();
								setAnim(buyImg, start_location);// 动画
							}
						});

				// Lowers the count by one; at 0 or below the product leaves both maps and the row
				// hides its counter. The cart popup list is not rebuilt here.
				holder.product_reduce_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Nothing is decremented for a product that is not in the cart.
						if (productCountMap.containsKey(productId)) {
							
							int value = productCountMap.get(productId);// 数量-1
							productCountMap.put(productId, value - 1);
							
						}

						if (productCountMap.containsKey(productId)&& productCountMap.get(productId) > 0) {
							
							holder.product_reduce_btn.setVisibility(View.VISIBLE);
							holder.item_count.setVisibility(View.VISIBLE);
							holder.item_count.setText(productCountMap.get(productId)+ "");
							
						} else {
							
							holder.product_reduce_btn.setVisibility(View.INVISIBLE);
							holder.item_count.setVisibility(View.INVISIBLE);
							productListMap.remove(productId);
							productCountMap.remove(productId);
							
						}							

						// The badge count and total are lowered and redrawn after every click.
						buyNum--;
						initShopcartData();//刷新购物车
					}
				});
				
			} else {
				// 将View的tag取出赋值给holder
				holder = (ItemView) convertView.getTag();
			}
			
			
			return convertView;
		}

		/**
		 * Holder with the row's views; it is stored as the row's tag.
		 */
		class ItemView {
			
			public ImageView priduct_img;
			public TextView product_info;
			public TextView product_price;
			
			public ImageView lijisong_activity_img;
			public LinearLayout lijisong_activity_intro;
			public TextView lijisong_activity_intro_tv;
			public TextView lijisong_activity_gone;
			public TextView lijisong_activity_mian;
			public TextView lijisong_activity_jian;
			
			public LinearLayout product_btn_layout;
			public ImageView product_reduce_btn;
			public TextView item_count;
			public ImageView product_add_btn;
			
		}
	}
	
	/*-----内部类 购物车数据适配器ShopCartAdapter-----*/
	class ShopCartAdapter extends BaseAdapter {

		/**
		 * Rows are maps with "productId" and "product" keys, built from productListMap by
		 * showPopUp and the reduce handlers.
		 */
		private Context context;
		private List<Map<String, Object>> dataMap;

		public ShopCartAdapter(Context context,
				List<Map<String, Object>> dataMap) {
			this.context = context;
			this.dataMap = dataMap;
		}

		@Override
		public int getCount() {
			return dataMap.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each cart row shows the product name and price with add and reduce buttons; its counts
		 * come from productCountMap, so the popup, the product list and the detail view show the
		 * same numbers.
		 */
		@SuppressLint({ "ViewHolder", "InflateParams" }) @SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final ItemView holder;
			// Each row is inflated and bound here, and its listeners capture that row's product
			// and id.
			if (convertView == null || position < dataMap.size()) {
				// 创建viewholder对象
				holder = new ItemView();

				convertView = LayoutInflater.from(context).inflate( R.layout.lijisong_pop_shopcart_item, null);

				holder.item_info = (TextView) convertView.findViewById(R.id.item_info);
				holder.item_price = (TextView) convertView
						.findViewById(R.id.item_price);
				holder.item_reduce_btn = (ImageView) convertView
						.findViewById(R.id.item_reduce_btn);
				holder.item_add_btn = (ImageView) convertView
						.findViewById(R.id.item_add_btn);
				holder.item_count = (TextView) convertView
						.findViewById(R.id.item_count);

				// 将ViewHolder缓存起来用于复用
				convertView.setTag(holder);

				// 抽取出每项所具有的元素
				final Map<String, Object> map = dataMap.get(position);
				// The id and product are the ones stored in the row map, with no lookup in the
				// product list.
				final Content product = (Content) map.get("product");
				final long productId = (Long) map.get("productId");

				final String productInfo = product.getFullName();

				final double productPrice = product.getPrice();

				holder.item_info.setText(productInfo);
				holder.item_price.setText("￥"
						+ String.format("%.2f", productPrice));

				// 根据现在的数量 来重置界面的显示
				if (productCountMap.containsKey(productId)
						&& productCountMap.get(productId) > 0) {
					int value = productCountMap.get(productId);
					holder.item_reduce_btn.setVisibility(View.VISIBLE);
					holder.item_count.setVisibility(View.VISIBLE);
					holder.item_count.setText(value + "");
					double itemTotalPrice = value * productPrice;
				} else {
					holder.item_reduce_btn.setVisibility(View.GONE);
					holder.item_count.setVisibility(View.GONE);
				}

				// Same add rules as the other add buttons; it also updates the detail counter when
				// the detail view shows this product, and rebinds the main list.
				holder.item_add_btn
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int stockQuantity = product.getStockQuantity();// 库存
								int contentTypeOnClient = product.getContentTypeOnClient();
								int limit = product.getLimit();// 限购量
								int nowDeliveryActivityStockQuantity = product.getNowDeliveryActivityStockQuantity();// 活动商品库存

								// A missing entry only happens if the id left the cart while its
								// row stayed on screen; then the product is put back into both
								// maps.
								if (!productCountMap.containsKey(productId)) {
																																							
									if (stockQuantity < 1) {//库存不足，添加返回
										
										MyToast.showToast(mContext, "商品库存不足");
										return;
										
									}
									
									productCountMap.put(productId, 1);// 第一次点击，数量设为1
									productListMap.put(productId, product);// 添加本商品

								} else {
									int value = productCountMap.get(productId);// 当前数量
									// 判断库存
									if (contentTypeOnClient == 1) {// 如果是配送活动商品
										if (nowDeliveryActivityStockQuantity < (value + 1)) {// 活动库存不足
											MyToast.showToast(mContext, "活动商品库存不足");
											return;
										}

										if (limit < (value + 1)) {// 限购
											MyToast.showToast(mContext, "商品限购" + limit
													+ "件");
											return;
										}
									}

									if (stockQuantity < (value + 1)) {// 库存不足
										MyToast.showToast(mContext, "商品库存不足");
										return;
									}

									productCountMap.put(productId, value + 1);// +1
								
								}
								
								// value stays 0 if the product is not in the cart, and then the
								// detail counter is hidden.
								int value =0;

								if (productCountMap.containsKey(productId)&& productCountMap.get(productId) > 0) {
									value = productCountMap.get(productId);
									holder.item_reduce_btn.setVisibility(View.VISIBLE);
									holder.item_count.setVisibility(View.VISIBLE);
									holder.item_count.setText(value + "");
									double itemTotalPrice = value * productPrice;
								} else {
									
									holder.item_reduce_btn.setVisibility(View.GONE);
									holder.item_count.setVisibility(View.GONE);
									
								}
								
								// The detail counter is synced only when the detail view is open
								// on this product.
								if(lijisong_productinfo_layout.getVisibility()==View.VISIBLE){
									if(productId==currWebProductId){
										if (value > 0) {
											productinfo_reduce_btn.setVisibility(View.VISIBLE);
											productinfo_count.setVisibility(View.VISIBLE);
											productinfo_count.setText(value + "");
									
										} else {
											productinfo_reduce_btn.setVisibility(View.GONE);
											productinfo_count.setVisibility(View.GONE);
										}
									}
								}
								
								// 刷新界面
								lijisongProductAdapter.notifyDataSetChanged();
								// Rebinding the main list makes its rows show the count changed in
								// the popup.
								lijisong_products_list.setAdapter(lijisongProductAdapter);
								
								// Counted only after every check passed, because the failure paths
								// return earlier.
								buyNum++;
								initShopcartData();
							}
						});

				holder.item_reduce_btn
						.setOnClickListener(new OnClickListener() {

							// Lowers the count; while still positive the price label becomes the
							// row total, e.g. 3 at 2.50 shows "￥7.50"; at 0 or below the product
							// leaves both maps and the popup rows are rebuilt without it.
							@Override
							public void onClick(View v) {
								if (productCountMap.containsKey(productId)) {
									int value = productCountMap.get(productId);// 数量-1
									productCountMap
											.put(productId, value - 1);
								}

								// value stays 0 once the product is removed, which hides the
								// detail counter below.
								int value =0;
								
								if (productCountMap.containsKey(productId)&& productCountMap.get(productId) > 0) {
									value = productCountMap.get(productId);
									holder.item_reduce_btn.setVisibility(View.VISIBLE);
									holder.item_count.setVisibility(View.VISIBLE);
									holder.item_count.setText(value + "");
									double itemTotalPrice = value * productPrice;
									holder.item_price.setText("￥"+ String.format("%.2f", itemTotalPrice));// 设置总价
								} else {
									// Dropping to 0 removes the product from both maps before the
									// row list is rebuilt, so the rebuilt popup no longer contains
									// it.
									holder.item_reduce_btn.setVisibility(View.GONE);// 隐藏减少按钮
									holder.item_count.setVisibility(View.GONE);// 隐藏数字
									productListMap.remove(productId);
									productCountMap.remove(productId);									
									
									
									// Same row shape and same six-row height cap as in showPopUp;
									// shopcart_product_list exists here because these rows are
									// inside that popup.
									List<Map<String, Object>> shopCartList  = new ArrayList<Map<String, Object>>();

									Iterator<Entry<Long, Content>> iterator
									// 解构productListMap
									= (productListMap).entrySet().iterator();
									while (iterator.hasNext()) {
										Entry<Long, Content> entry = iterator.next();
										
										Map<String, Object> map=new HashMap<String, Object>();
										map.put("productId", entry.getKey());
										map.put("product", entry.getValue());
										shopCartList.add(map);
									
									}
									
									if(shopCartList!=null&&shopCartList.size()>6){
										android.view.ViewGroup.LayoutParams linearParams = shopcart_product_list
												.getLayoutParams(); // 取列表当前的布局参数
										linearParams.height = DrawableHelper.dip2px(
												getActivity(), 50) * 6;// 最多显示6项的高度
										shopcart_product_list.setLayoutParams(linearParams); // 应用布局参数
									}else if(shopCartList!=null){
										android.view.ViewGroup.LayoutParams linearParams = shopcart_product_list
												.getLayoutParams(); // 取列表当前的布局参数
										linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度自适应
										shopcart_product_list.setLayoutParams(linearParams); // 应用布局参数
									}
									
									
									shopCartAdapter = new ShopCartAdapter(mContext,shopCartList);
									shopcart_product_list.setAdapter(shopCartAdapter);
								}
								
								// Keeps the open detail view's counter in step when its product is
								// reduced from the popup.
								if(lijisong_productinfo_layout.getVisibility()==View.VISIBLE){
									if(productId==currWebProductId){
										if (value > 0) {
											productinfo_reduce_btn.setVisibility(View.VISIBLE);
											productinfo_count.setVisibility(View.VISIBLE);
											productinfo_count.setText(value + "");
									
										} else {
											productinfo_reduce_btn.setVisibility(View.GONE);
											productinfo_count.setVisibility(View.GONE);
										}
									}
								}
								
								// 刷新界面
								lijisongProductAdapter.notifyDataSetChanged();
								lijisong_products_list.setAdapter(lijisongProductAdapter);

								// The badge count and total are recomputed after the decrement.
								buyNum--;
								initShopcartData();
							}
						});

			} else {
				// 将View的tag取出赋值给holder
				holder = (ItemView) convertView.getTag();
			}
			return convertView;
		}

		/**
		 * Holder with a cart row's views; it is stored as the row's tag.
		 */
		class ItemView {
			public TextView item_info;
			public TextView item_price;
			public ImageView item_reduce_btn;
			public TextView item_count;
			public ImageView item_add_btn;
		}
	}
	
	
	/**
	 * 定位SDK监听函数
	 */
	class MyLocationListener implements BDLocationListener {

		/**
		 * Handles one report from the location client: a usable position is stripped down to a
		 * street address and posted as LOCATION_SUCCESS; unusable coordinates post
		 * LOCATION_FAILURE.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {

			// A null report only changes the title text and sends no message.
			if (location == null )
			{
				title_text.setText("定位失败");
			}

			else {// 定位成功

				double latitude = location.getLatitude();// 纬度
				double longitude = location.getLongitude();// 经度
				String province = location.getProvince();
				String city = location.getCity();// 市
				String district = location.getDistrict();

				// A location description such as "在X附近" loses its leading "在" and becomes "X附近"; a
				// blank description falls back to the full address string.
				String addrStr = location.getLocationDescribe();//
				if (addrStr != null && addrStr.trim().length() > 0) {
					if (addrStr != null && addrStr.startsWith("在")) {
						addrStr = addrStr.replaceFirst("在", "");
					}
				} else {
					addrStr = location.getAddrStr();
				}

				// Stored even on failure; it is passed as the "city" extra to
				// SearchLocationActivity.
				locatedCityName = city;

				// A latitude or longitude of exactly 0, or a missing city, counts as a failed fix;
				// the client is stopped and the failure screen shown.
				if (latitude == 0 || longitude == 0 || city == null)// 重新定位
				{
					
					if(mLocationClient!=null){
						mLocationClient.stop();
					}
					
					title_text.setText("定位失败");
					callBackHandler.sendEmptyMessage(LOCATION_FAILURE);
				} else {

					// The client is stopped after the first usable fix, so each initLocation call
					// gives one result despite the 1000 ms scan interval.
					if(mLocationClient!=null){
						mLocationClient.stop();
					}

					title_text.setText(addrStr );
					
					// Province, city and district are each stripped once in that order, leaving
					// the street-level part sent to the server.
					String address = Utils.removeFirst(Utils.removeFirst(Utils.removeFirst(addrStr, province), city), district);

					// Example: 1.5, 2.5 with address "X Road" in P, C, D gives latLng "1.5,2.5,X
					// Road,P,C,D", and the current position fields are set before LOCATION_SUCCESS
					// starts the store load.
					if (address != null && address.trim().length() > 0) {
						latLng = latitude + "," + longitude + "," + address
								+ "," + province + "," + city + "," + district;// lat, lng, address, province, city, district
						LogUtil.d(TAG, "latLng==" + latLng);

						currProvince = province;
						currCity = city;
						currAddress = address;
						currLongitude = longitude;
						currDistrict = district;
						currLatitude = latitude;

						callBackHandler.sendEmptyMessage(LOCATION_SUCCESS);
					} else {
						// When nothing is left after stripping, latLng is cleared and no message
						// is posted.
						latLng = "";
					}
				}
			}

		}
	}
	
	/**
	 * Registered in onCreateView for the four tab broadcasts; it only logs the action it receives.
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(TAG, "action==" + action);
		}

	}
	
	/**
	 * Sets the alpha of the whole activity window: popups call it with 0.5 when they open and with
	 * 1 from their dismiss listeners.
	 */
	public void backgroundAlpha(float bgAlpha) {
		 LayoutParams lp = mContext.getWindow().getAttributes();
		 lp.alpha = bgAlpha;
		 mContext.getWindow().setAttributes(lp);
		}

}
