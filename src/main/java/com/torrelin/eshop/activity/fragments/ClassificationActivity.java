/*
 * Shows a product grid for one category or brand, where the user can sort by monthly sales or
 * price, filter through a right-hand drawer, pull down to reload page one and pull up to append
 * the next page. Each query runs on a new worker thread. The thread builds a query string from
 * shared fields (category, brand, lowIds, price range, sort order and page) and posts a Message to
 * CallBackHandler on the main looper, which then updates the grid and the loading/empty/no-network
 * panel. Filter choices go into lowIdsMap, currBrandId and selStartPrice/selEndPrice, and take
 * effect only when the drawer's confirm button rebuilds lowIdsArr and reloads page one. A
 * broadcast receiver finishes the screen when one of four navigation actions arrives.
 */
package com.torrelin.eshop.activity.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.activity.SearchActivity;
import com.torrelin.eshop.activity.mobel.adapter.Items_GridViewAdapter;
import com.torrelin.eshop.activity.mobel.entity.FilterType;
import com.torrelin.eshop.activity.mobel.entity.FilterTypeItem;
import com.torrelin.eshop.activity.mobel.entity.GoodContentEntity;
import com.torrelin.eshop.net.ClassificationAction;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Serves as the click listener for the search bar, the two sort tabs, the filter toggle and the
 * reload text, all registered in initView and dispatched by view id in onClick.
 */
public class ClassificationActivity extends Activity implements OnClickListener {
	public static final String TAG = "ClassificationActivity";
	public static boolean isshowed = false;
	/**
	 * Message.what codes that the worker threads post to CallBackHandler; each pair is the success
	 * and failure outcome of one request kind, and handleMessage chooses its branch from them.
	 */
	private static final int QUERY_FILTERTYPE_SUCCESS = 1000,
			QUERY_FILTERTYPE_FAILURE = 1001,
			SEARCH_PRODUCT_SUCCESS = 2000,
			SEARCH_PRODUCT_FAILURE = 2001,
			SEARCH_PRODUCT_SUCCESS_ORDERTYPE = 3000,
			SEARCH_PRODUCT_FAILURE_ORDERTYPE = 3001,
			SEARCH_PRODUCT_SUCCESS_REFRESH = 4000,
			SEARCH_PRODUCT_FAILURE_REFRESH = 4001,
			SEARCH_PRODUCT_SUCCESS_LOADMORE = 5000,
			SEARCH_PRODUCT_FAILURE_LOADMORE = 5001;
	
	/**
	 * Bound in onCreate to the main thread's looper, so every view change that follows a
	 * background query runs on the UI thread.
	 */
	private CallBackHandler callBackHandler; 
	private DrawerLayout mDrawerLayout;
	private ListView filter_listview,filteritem_listview;
	private RelativeLayout right_drawer;
	private ImageView search_back;
	private ImageView title_back;
	private TextView title_text,title_btn_sure,serch_et;
	private LinearLayout edt_price_layout;
	private TextView startserch,categoryname_tv,clear_filte,confirm_price;
	private EditText edt_price_strart,edt_price_end;
	private View layout_classifition_filter;
	private LinearLayout sortbyprice_layout,sortbysalescount_layout,choices_layout;
	private TextView sortbyprice_tv,sortbysalescount_tv;
	private ImageView sortbyprice_img,sortbysalescount_img,image_gototop;
	private PullToRefreshGridView gridView;
	private Drawable drawableSelcetUp, drawableSelcetDown, drawableUnselcet;
	private Drawable drawableSelcetBox;
	private Drawable drawableUnselcetBox;
	private Items_GridViewAdapter gridViewAdapter;
	/**
	 * Holds the direction the next price-tab click applies: "priceAsc" means the next click sorts
	 * ascending and stores "priceDesc" for the click after.
	 */
	private String orderTypePrice = "priceAsc";
	/**
	 * Sales-tab counterpart of orderTypePrice; onClick compares it with "salesAsc" to pick the
	 * arrow icon.
	 */
	private String orderTypeSalescount = "salesDesc";
	private String currentOrderType;
	private String currentSerchWord;
	private String data;
	/**
	 * Index 1 is used as the selected arrow and index 0 as the unselected arrow when the sort tabs
	 * are redrawn.
	 */
	int[] sanjiaoImageDown = new int[] { R.drawable.sanjiao_red_down,R.drawable.sanjiao_red_down};
	int sanjiaoImageUp[] = new int[] { R.drawable.sanjiao_red_up,R.drawable.sanjiao_red_up };
	/**
	 * True while the right drawer is open, kept by DrawerLayoutStateListener; the toggles and the
	 * back key read it to decide between opening and closing.
	 */
	private boolean isDirection_right = false;
	/**
	 * Replaced wholesale by the filter-condition worker thread; the handler wraps it in a
	 * FilterTypeAdapter only after QUERY_FILTERTYPE_SUCCESS arrives.
	 */
	private ArrayList<FilterType> filterTypeList = new ArrayList<FilterType>();
	private FilterTypeAdapter filterTypeAdapter;
	/**
	 * isEnd turns true when the first handler message is processed, and pull-to-refresh gestures
	 * are cancelled until then; isrefeshing blocks a second refresh or load-more while one is
	 * running.
	 */
	boolean isFirst = false;
	boolean isEnd = false;
	boolean isrefeshing = false;
	/**
	 * Last drawer view reported by onDrawerSlide.
	 */
	private View showView;
	/**获取的当前品牌Id**/
	private long currBrandId;
	/**获取当前品牌名称**/
	private String currBrandName;
	/**获取当前顶层分类的Id**/
	private long topCategoryid;
	/**获取最高节点的code**/
	private String topCode;
	protected String lowIds;
	/**标记当前筛选条件**/
	private long currLowIds;
	/**当前排序方式***/
	protected String currOrderProperty = "month_sales";
	/**排序顺序 asc：升序；desc：降序;**/
	protected String currOrderDirection = "asc";
	/**当前页码**/
	public int pageNumber = 1;
	/**每页多少条**/
	public int pageSize = 10;
	/**
	 * Maps a filter type to the one item id chosen for it, so picking a second item of the same
	 * type replaces the first.
	 */
	private Map<String,Long> lowIdsMap = new HashMap<String, Long>();
	/**
	 * Either "" or a ready-made query fragment such as "&lowIds=7,9", rebuilt by the drawer's
	 * confirm button and appended to every product query as is.
	 */
	protected String lowIdsArr = "";
	/**
	 * selStartPrice/selEndPrice hold the range picked in the drawer; startPrice/endPrice receive a
	 * copy each time a query is built with that range.
	 */
	protected String selStartPrice = "";
	protected String selEndPrice = "";
	protected String startPrice = "";
	protected String endPrice = "";
	
	private TextView tvReload;
	private TextView tvTip;
	private LinearLayout llAnimation;
	private ImageView ivLoad;
	private TextView checknet_tip_tv;
	private AnimationDrawable animationDrawable;
	// 第一页GoodContent商品数据
	private ArrayList<GoodContentEntity> gridViewDatas = new ArrayList<GoodContentEntity>();
	private Intent intent;
	/**
	 * Price range from the launching intent; getStringExtra gives null when the extra is absent,
	 * which is why every use checks for null and empty first.
	 */
	protected String startPriceFromIntent = "";
	protected String endPriceFromIntent = "";
	private View ivLoad_loading_bg;
	private LinearLayout classify_ll_option;
	private TextView statusBarTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, which is why it comes first.
		super.onCreate(savedInstanceState);
		// 取消标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//创建回调Handler
		callBackHandler = new CallBackHandler(Looper.myLooper());
		//注册广播接收者
		IntentFilter filter = new IntentFilter();
		// Five actions are registered, but MyBroadCastReceiver only finishes the screen for the
		// four navigation ones.
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
		filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
		filter.addAction("com.torrelin.eshop.broadcast.LOGIN_SUCCESS");
		broadCastReceiver = new MyBroadCastReceiver();
		// Registered for the activity's lifetime; onDestroy unregisters it.
		registerReceiver(broadCastReceiver, filter);
		setContentView(R.layout.activity_classify);
		intent = getIntent();
		LogUtil.d(TAG, "onCreate");
		// Absent long extras default to -1, which the query builders treat as "not set".
		if (intent!=null) {
			currBrandName = intent.getStringExtra("name");
			topCode = intent.getStringExtra("topCode");
			topCategoryid = intent.getLongExtra("topCategoryid", -1);
			currBrandId = intent.getLongExtra("brandId", -1);
			currLowIds = intent.getLongExtra("lowIds", -1);
			startPriceFromIntent = intent.getStringExtra("startPrice");
			endPriceFromIntent = intent.getStringExtra("endPrice");
		}
		// initView must run before the requests, because initData and the handler use the loading
		// views, the grid and the adapter it creates. The filter and product requests then run in
		// parallel, so their messages can arrive in either order.
		initView();
		initRightMenu();
		initListener();
		//先请求筛选条件接口
		initFilterParams();
		//请求商品列表接口
		initParamsQueryData();
	}

	
	/**
	 * 获取筛选条件数据
	 */
	private void initFilterParams() {
		// Runs the filter-condition request off the main thread and reports the result through
		// callBackHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For example topCategoryid 12, topCode "A" and brandId 3 give
				// "topCategoryid=12&topCode=A&brandId=3". A missing topCode is concatenated as
				// "null".
				String params = "topCategoryid="+topCategoryid+"&topCode="+topCode;
				if (currBrandId!=-1) {
					params += "&brandId="+currBrandId;
				}
				if (currLowIds!=-1) {
					params += "&lowIds="+currLowIds;
				}
				// The intent price range is sent only when both bounds are non-empty.
				if (startPriceFromIntent!=null && startPriceFromIntent.length()>0&&endPriceFromIntent!=null && endPriceFromIntent.length()>0) {
					params += "&startPrice="+startPriceFromIntent + "&endPrice="+endPriceFromIntent;
				} 
				// Assigns the shared field from this worker thread; the main thread reads it only
				// after the success message is handled.
				filterTypeList = ClassificationAction.queryFilterConds(ClassificationActivity.this, params);
				// A null result counts as failure, and the handler does nothing for that code, so
				// the drawer's type list stays empty.
				if (filterTypeList!=null) {
					callBackHandler.sendEmptyMessage(QUERY_FILTERTYPE_SUCCESS);
				} else {
					callBackHandler.sendEmptyMessage(QUERY_FILTERTYPE_FAILURE);
				}
				
			}
		}).start();
	}

	/**
	 * 初始化查询参数
	 */
	private void initQueryParams() {
		// Resets sorting to month_sales descending and redraws the tabs to match, so each full
		// reload starts from the sales sort.
		currOrderProperty = "month_sales";
		currOrderDirection = "desc";
		orderTypeSalescount = "salesDesc";
		orderTypePrice = "priceAsc";
		// Both selected arrows are reloaded here because the sort-tab clicks read these fields.
		drawableSelcetUp = (Drawable) getResources().getDrawable(sanjiaoImageUp[1]);// 选中(增序箭头)
		drawableSelcetDown = (Drawable) getResources().getDrawable(sanjiaoImageDown[1]);// 选中(减序箭头)
		//UI
		sortbysalescount_tv.setTextColor(getResources().getColor(R.color.app_theme_color));// 字体选中(主色调)
		drawableUnselcet = (Drawable) getResources().getDrawable(sanjiaoImageUp[0]);// 非选中
		sortbyprice_img.setImageDrawable(drawableUnselcet);
		sortbysalescount_img.setImageDrawable(drawableSelcetDown);
		sortbyprice_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
	}

	/**
	 * 初始化商品列表请求参数
	 */
	private void initParamsQueryData() {
		// Used at start-up, after filter confirmation and by the reload text: it resets the sort
		// before fetching page one.
		initQueryParams();
		initData();
	}

	/**
	 * 初始化商品列表数据
	 */
	private void initData() {
		//检查网络是否连接
		boolean connected = Utils.netIsConnect(this);
		// When offline, no request is made; the no-network panel with a reload text is shown
		// instead, and that text calls initParamsQueryData.
		if (!connected) {
			// animationDrawable is already set because initView starts the loading animation.
			animationDrawable.stop();
			ivLoad.clearAnimation();
			LogUtil.e(TAG, "没有网络连接！");
			llAnimation.setVisibility(View.VISIBLE);
			tvTip.setText(getResources().getString(R.string.no_network));//网络异常
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			ivLoad.setVisibility(View.VISIBLE);
			ivLoad_loading_bg.setVisibility(View.GONE);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
		} else {
			llAnimation.setVisibility(View.VISIBLE);
			tvTip.setText(getResources().getString(R.string.loading));//加载中
			tvReload.setVisibility(View.GONE);
			ivLoad.setBackgroundResource(R.anim.progress_round);
			ivLoad_loading_bg.setVisibility(View.VISIBLE);
			checknet_tip_tv.setVisibility(View.GONE);
			// setBackgroundResource installs a new drawable, so the animation reference has to be
			// fetched again before it is started.
			animationDrawable = (AnimationDrawable) ivLoad.getBackground();
			animationDrawable.start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Always requests page one; paging beyond that is handled only by
					// LoadContentMore.
					String params = "topCategoryid="+topCategoryid+"&topCode="+topCode+"&orderProperty="+currOrderProperty+"&orderDirection="+currOrderDirection+"&pageSize="+pageSize+"&pageNumber=1";
					if (currBrandId!=-1) {
						params += "&brandId="+currBrandId;
					}
					// lowIdsArr already begins with "&lowIds=", so the intent id is added as one
					// more list entry: "&lowIds=7,9" with currLowIds 4 becomes "&lowIds=7,9,4".
					// With no drawer picks the result is "&lowIds=4".
					if (currLowIds!=-1) {
						if (lowIdsArr!=null&&lowIdsArr.length()>0) {
							params += lowIdsArr+","+currLowIds;
						} else {
							params += "&lowIds="+ currLowIds;
						}
					} else {
						params += lowIdsArr;
					}
					// A drawer-selected range takes priority over the intent range, and each needs
					// both bounds to be non-empty.
					if (selStartPrice!=null&&selStartPrice.length()>0&&selEndPrice!=null&&selEndPrice.length()>0) {
						startPrice = selStartPrice;
						endPrice = selEndPrice;
						params += "&startPrice="+ startPrice+"&endPrice="+endPrice;
					} else {
						if (startPriceFromIntent!=null && startPriceFromIntent.length()>0&&endPriceFromIntent!=null && endPriceFromIntent.length()>0) {
							params += "&startPrice="+startPriceFromIntent + "&endPrice="+endPriceFromIntent;
						} 
						
					}
					// The third argument repeats the page number that is already in params.
					List<GoodContentEntity> goodContentEntities = ClassificationAction.queryProductsByCategory(ClassificationActivity.this, params,1);
					Message msg = new Message();
					// The condition reduces to "result is not null", so an empty list is still a
					// success and the handler then shows the no-data panel.
					if (goodContentEntities != null && goodContentEntities.size() > 0||goodContentEntities !=null &&goodContentEntities.size()==0) {
						msg.obj = goodContentEntities;
						msg.what = SEARCH_PRODUCT_SUCCESS;
					} else {
						msg.what = SEARCH_PRODUCT_FAILURE;
					}
					//发送回调消息
					callBackHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 初始化侧滑菜单
	 */
	private void initRightMenu() {
		// Builds the right drawer's content at run time by inflating the filter layout into
		// right_drawer.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		right_drawer = (RelativeLayout) findViewById(R.id.right_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		// The listener keeps isDirection_right in step with the drawer, which the toggles depend
		// on.
		mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
		layout_classifition_filter = (View) getLayoutInflater().inflate(R.layout.layout_classifition_filter, null);
		title_back = (ImageView) layout_classifition_filter.findViewById(R.id.title_back);
		title_text = (TextView) layout_classifition_filter.findViewById(R.id.title_text);
		title_btn_sure = (TextView) layout_classifition_filter.findViewById(R.id.title_btn_sure);
		filter_listview = (ListView) layout_classifition_filter.findViewById(R.id.filter_listview);
		filteritem_listview = (ListView) layout_classifition_filter.findViewById(R.id.filteritem_listview);
		edt_price_layout = (LinearLayout) layout_classifition_filter.findViewById(R.id.edt_price_layout);
		edt_price_strart = (EditText) layout_classifition_filter.findViewById(R.id.edt_price_strart);
		edt_price_end = (EditText) layout_classifition_filter.findViewById(R.id.edt_price_end);
		confirm_price = (TextView) layout_classifition_filter.findViewById(R.id.confirm_price);
		// The drawer starts on the list of filter types; the list of items is shown only after a
		// type is tapped.
		filter_listview.setVisibility(View.VISIBLE);
		filteritem_listview.setVisibility(View.GONE);
		clear_filte = (TextView) layout_classifition_filter.findViewById(R.id.clear_filte);
		clear_filte.setVisibility(View.VISIBLE);
		right_drawer.addView(layout_classifition_filter);
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When an item list is open, the back arrow returns to the type list; otherwise it
				// toggles the drawer.
				if (filteritem_listview.getVisibility()==View.VISIBLE) {
					//恢复title界面
					title_btn_sure.setVisibility(View.VISIBLE);
					filter_listview.setVisibility(View.VISIBLE);
					clear_filte.setVisibility(View.VISIBLE);
					filteritem_listview.setVisibility(View.GONE);
					title_text.setText("筛选");
				} else {
					if (!isDirection_right) {
						mDrawerLayout.openDrawer(right_drawer);
					} else {
						mDrawerLayout.closeDrawer(right_drawer);
					}
				}
			}
		});
		//确定
		title_btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the chosen ids into one parameter: a map holding 7 and 9 builds
				// "&lowIds=7,9," and the trim gives "&lowIds=7,9". Id order follows HashMap
				// iteration, and an empty map gives "".
				Iterator<Entry<String, Long>> iterator = null;
				String lowIds = "&lowIds=";
				if (lowIdsMap!=null && !lowIdsMap.isEmpty()) {
					iterator = lowIdsMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<String, Long> next = iterator.next();
						lowIds += next.getValue()+",";
					}
					//排除最后一个逗号
					lowIdsArr = lowIds.substring(0, lowIds.length() -1 );
				} else {
					lowIdsArr = "";
				}
				// The confirm button is inside the open drawer, so this toggle normally closes it
				// before the reload starts.
				if (!isDirection_right) {
					mDrawerLayout.openDrawer(right_drawer);
				} else {
					mDrawerLayout.closeDrawer(right_drawer);
				}
				//商品列表请求
				initParamsQueryData();
			}
		});
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Finds the search bar, grid, sort tabs and loading panel, wires their click handlers and
		// starts the loading animation.
		search_back = (ImageView) findViewById(R.id.search_back);
		serch_et = (TextView) findViewById(R.id.serch_et);
		startserch = (TextView) findViewById(R.id.startserch);
		gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
		//初始化适配器
		gridViewAdapter = new Items_GridViewAdapter(gridViewDatas, this);
		gridView.setAdapter(gridViewAdapter);
		image_gototop = (ImageView) findViewById(R.id.image_gototop);//回顶部
		image_gototop.setVisibility(View.GONE);
		classify_ll_option = (LinearLayout) findViewById(R.id.classify_ll_option);//排序栏选项
		sortbyprice_layout = (LinearLayout) findViewById(R.id.sortbyprice_layout);
		sortbysalescount_layout = (LinearLayout) findViewById(R.id.sortbysalescount_layout);
		choices_layout = (LinearLayout) findViewById(R.id.choices_layout);
		categoryname_tv = (TextView) findViewById(R.id.categoryname_tv);
		categoryname_tv.setText(currBrandName);
		sortbyprice_tv = (TextView) findViewById(R.id.sortbyprice_tv);
		sortbysalescount_tv = (TextView) findViewById(R.id.sortbysalescount_tv);
		sortbyprice_img = (ImageView) findViewById(R.id.sortbyprice_img);
		sortbysalescount_img = (ImageView) findViewById(R.id.sortbysalescount_img);
		// The grid stays hidden until the first product request succeeds with items.
		gridView.setVisibility(View.GONE);
		classify_ll_option.setVisibility(View.VISIBLE);
		search_back.setOnClickListener(this);
		startserch.setOnClickListener(this);
		serch_et.setOnClickListener(this);
		sortbyprice_layout.setOnClickListener(this);
		sortbysalescount_layout.setOnClickListener(this);
		choices_layout.setOnClickListener(this);
		
		llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		ivLoad_loading_bg = findViewById(R.id.ivLoad_loading_bg);
		tvTip = (TextView) findViewById(R.id.tvTip);
		
		tvTip.setVisibility(View.GONE);
		tvReload = (TextView) findViewById(R.id.tvReload);
		checknet_tip_tv  = (TextView) findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		// Starts the loading spinner right away so it shows while onCreate's requests are in
		// flight.
		ivLoad.setBackgroundResource(R.anim.progress_round);
		checknet_tip_tv.setVisibility(View.GONE);
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		animationDrawable.start();
		tvReload.setOnClickListener(this);
	}
	

	/**
	 *初始化监听器 
	 */
	public void initListener() {
		//回顶部滑动
		image_gototop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((GridView) gridView.getRefreshableView()).smoothScrollToPosition(0);
				image_gototop.setVisibility(View.GONE);
			}
		});
		// Shows the back-to-top button whenever the first visible row is not the top one; this is
		// checked only when the scroll state changes, not on every scroll frame.
		gridView.setOnScrollListener(new  AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				int scrollDistance = ((GridView) gridView.getRefreshableView()).getFirstVisiblePosition();
				if (scrollDistance != 0) {
					image_gototop.setVisibility(View.VISIBLE);
				} else {
					image_gototop.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
		// The gesture is ended at once until the first handler message sets isEnd, or while a
		// request is pending. Pulling the header reloads page one and pulling the footer appends
		// the next page.
		gridView.setOnRefreshListener(new OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				if (!isrefeshing) {
					if (isEnd) {
						isrefeshing = true;
						//请求下拉刷新
						if (gridView.isHeaderShown()) {
							LoadContentRefresh();
						}
						//请求上拉加载更多
						if (gridView.isFooterShown()) {
							LoadContentMore();
						}
					} else {
						gridView.onRefreshComplete();
					}
				} else {
					gridView.onRefreshComplete();
				}
			}
		});
		//跳往商品详情页面
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//获得所点商品item数据
				Intent intent = new Intent(ClassificationActivity.this,GoodsDetailActivity.class);
				// The detail address is a fixed base followed by the item's path; position indexes
				// gridViewDatas directly, because the adapter shows that list.
				String url = "http://app1.eshop.example/b2cshop" +gridViewDatas.get(position).getPath();
				intent.putExtra("URL",url);
				startActivity(intent);
			}
		});

	}
	/**
	 * 上拉加载更多商品列表数据
	 */
	public void LoadContentMore() {
		// When offline it posts the load-more failure code, which the handler treats as a no-op
		// apart from ending the refresh gesture.
		if (Utils.netIsConnect(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
				// Asks for the page after the last one shown: with pageNumber 2, page 3 is
				// requested. A failed or empty load leaves pageNumber unchanged, so the next pull
				// asks for the same page again.
				String params = "topCategoryid="+topCategoryid+"&topCode="+topCode+"&orderProperty="+currOrderProperty+"&orderDirection="+currOrderDirection+"&pageSize="+pageSize+"&pageNumber="+(pageNumber+1);
				if (currBrandId!=-1) {
					params += "&brandId="+currBrandId;
				}
				if (currLowIds!=-1) {
					if (lowIdsArr!=null&&lowIdsArr.length()>0) {
						params += lowIdsArr+","+currLowIds;
					} else {
						params += "&lowIds="+ currLowIds;
					}
				} else {
					params += lowIdsArr;
				}
				if (selStartPrice!=null&&selStartPrice.length()>0&&selEndPrice!=null&&selEndPrice.length()>0) {
					startPrice = selStartPrice;
					endPrice = selEndPrice;
					params += "&startPrice="+ startPrice+"&endPrice="+endPrice;
				} else {
					if (startPriceFromIntent!=null && startPriceFromIntent.length()>0&&endPriceFromIntent!=null && endPriceFromIntent.length()>0) {
						params += "&startPrice="+startPriceFromIntent + "&endPrice="+endPriceFromIntent;
					} 
					
				}
				ArrayList<GoodContentEntity> goodContentEntities = ClassificationAction.queryProductsByCategory(ClassificationActivity.this, params, pageNumber+1);
				Message msg = new Message();
				if (goodContentEntities != null && goodContentEntities.size() > 0 ||goodContentEntities !=null &&goodContentEntities.size()==0) {
					msg.obj = goodContentEntities;
					msg.what = SEARCH_PRODUCT_SUCCESS_LOADMORE;
				} else {
					msg.what = SEARCH_PRODUCT_FAILURE_LOADMORE;
				}
				//发送回调消息
				callBackHandler.sendMessage(msg);
				}
			}).start();
		} else {
			callBackHandler.sendEmptyMessage(SEARCH_PRODUCT_FAILURE_LOADMORE);
		}
	}
	/**
	 * 下拉刷新第一页商品列表数据
	 */
	public void LoadContentRefresh() {
		// Same query as initData but without touching the loading panel; the result replaces the
		// grid contents and resets pageNumber to 1.
		if (Utils.netIsConnect(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
				String params = "topCategoryid="+topCategoryid+"&topCode="+topCode+"&orderProperty="+currOrderProperty+"&orderDirection="+currOrderDirection+"&pageSize="+pageSize+"&pageNumber=1";
				if (currBrandId!=-1) {
					params += "&brandId="+currBrandId;
				}
				if (currLowIds!=-1) {
					if (lowIdsArr!=null&&lowIdsArr.length()>0) {
						params += lowIdsArr+","+currLowIds;
					} else {
						params += "&lowIds="+ currLowIds;
					}
				} else {
					params += lowIdsArr;
				}
				if (selStartPrice!=null&&selStartPrice.length()>0&&selEndPrice!=null&&selEndPrice.length()>0) {
					startPrice = selStartPrice;
					endPrice = selEndPrice;
					params += "&startPrice="+ startPrice+"&endPrice="+endPrice;
				} else {
					if (startPriceFromIntent!=null && startPriceFromIntent.length()>0&&endPriceFromIntent!=null && endPriceFromIntent.length()>0) {
						params += "&startPrice="+startPriceFromIntent + "&endPrice="+endPriceFromIntent;
					} 
					
				}
				ArrayList<GoodContentEntity> goodContentEntities = ClassificationAction.queryProductsByCategory(ClassificationActivity.this, params, 1);
				Message msg = new Message();
				if (goodContentEntities != null && goodContentEntities.size() > 0 ||goodContentEntities !=null &&goodContentEntities.size()==0) {
					msg.obj = goodContentEntities;
					msg.what = SEARCH_PRODUCT_SUCCESS_REFRESH;
				} else {
					msg.what = SEARCH_PRODUCT_FAILURE_REFRESH;
				}
				//发送回调消息
				callBackHandler.sendMessage(msg);
				}
			}).start();
		} else {
			// When offline the handler shows a "refresh failed" toast.
			callBackHandler.sendEmptyMessage(SEARCH_PRODUCT_FAILURE_REFRESH);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate before the activity goes away.
		if(broadCastReceiver!=null){
			unregisterReceiver(broadCastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back closes the filter drawer if it is open and consumes the key; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isDirection_right == true) {
			mDrawerLayout.closeDrawer(right_drawer);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			ClassificationActivity.this.finish();
			break;
		case R.id.serch_et:
			Intent intent = new Intent();
			intent.setClass(this,
					SearchActivity.class);
			intent.putExtra("content", "");
			startActivity(intent);
			break;
		case R.id.startserch:// 开始搜索
			// This action is also one this activity's own receiver handles by finishing.
			sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION"));
			this.finish();
			break;
		case R.id.sortbyprice_layout://按价格排序
			// Price clicks alternate: from "priceAsc", a click sorts ascending with an up arrow
			// and stores "priceDesc", and the next click sorts descending with a down arrow.
			currOrderProperty = "price";
			drawableSelcetUp = (Drawable) getResources().getDrawable(sanjiaoImageUp[1]);// 选中(增序箭头)
			drawableSelcetDown = (Drawable) getResources().getDrawable(sanjiaoImageDown[1]);// 选中(减序箭头)
			sortbyprice_tv.setTextColor(getResources().getColor(R.color.app_theme_color));// 字体选中(主色调)
			if (orderTypePrice.equals("priceAsc")) {
				currOrderDirection = "asc";
				orderTypePrice = "priceDesc";
				sortbyprice_img.setImageDrawable(drawableSelcetUp);
			} else {
				currOrderDirection = "desc";
				orderTypePrice = "priceAsc";
				sortbyprice_img.setImageDrawable(drawableSelcetDown);
			}
			// Resets the sales tab to its unselected look and default state so the two tabs never
			// both look selected.
			orderTypeSalescount = "salesDesc";
			drawableUnselcet = (Drawable) getResources().getDrawable(sanjiaoImageUp[0]);// 非选中
			sortbysalescount_img.setImageDrawable(drawableUnselcet);
			sortbysalescount_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
			//请求商品列表数据
			initData();
			break;
		case R.id.sortbysalescount_layout://按销量排序
			// Both branches request month_sales in descending order; they differ only in the arrow
			// icon, which is up when the stored state was "salesAsc".
			currOrderProperty = "month_sales";
			drawableSelcetUp = (Drawable) getResources().getDrawable(sanjiaoImageUp[1]);// 选中(增序箭头)
			drawableSelcetDown = (Drawable) getResources().getDrawable(sanjiaoImageDown[1]);// 选中(减序箭头)
			sortbysalescount_tv.setTextColor(getResources().getColor(R.color.app_theme_color));// 字体选中(主色调)
			if (orderTypeSalescount.equals("salesAsc")) {
				currOrderDirection = "desc";
				orderTypeSalescount = "salesDesc";
				sortbysalescount_img.setImageDrawable(drawableSelcetUp);
			} else {
				currOrderDirection = "desc";
				orderTypeSalescount = "salesDesc";
				sortbysalescount_img.setImageDrawable(drawableSelcetDown);
			}
			orderTypePrice = "priceAsc";
			drawableUnselcet = (Drawable) getResources().getDrawable(sanjiaoImageUp[0]);// 非选中
			sortbyprice_img.setImageDrawable(drawableUnselcet);
			sortbyprice_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
			//请求商品列表数据
			initData();
			break;
		case R.id.choices_layout://筛选
			// Toggles the filter drawer using the flag that DrawerLayoutStateListener keeps.
			if (!isDirection_right) {
				mDrawerLayout.openDrawer(right_drawer);
			} else {
				mDrawerLayout.closeDrawer(right_drawer);
			}
			break;
		case R.id.tvReload:
			// Reload goes through initParamsQueryData, so it also resets the sort to sales
			// descending.
			initParamsQueryData();
			break;
		default:
			break;
		}
	}

	/**
	 *
	 * 抽屉界面状态监听器
	 */
	private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {
		/**
		 * Records the drawer being dragged; only open and close events change isDirection_right.
		 */
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			showView = drawerView;
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			// The flag is changed only for the right drawer, so other drawers leave it alone.
			if (drawerView == right_drawer) {
				isDirection_right = true;
			}

		}

		@Override
		public void onDrawerClosed(View drawerView) {
			if (drawerView == right_drawer) {
				isDirection_right = false;
			}
		}
	}
	/**
	 *
	 *  筛选项适配器
	 */
	class FilterTypeAdapter extends BaseAdapter {
		protected static final String TAG = "FilterTypeAdapter";
		private Context context;
		/**
		 * Keeps the list it was built with; a later reassignment of the activity's filterTypeList
		 * does not reach this adapter.
		 */
		private ArrayList<FilterType> filterTypeList;

		public FilterTypeAdapter(Context context, ArrayList<FilterType> filterTypeList) {
			this.context = context;
			this.filterTypeList = filterTypeList;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty list instead of throwing.
			return filterTypeList != null ? filterTypeList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from filterTypeList by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class ItemView {
			public TextView item_title_text;
			public TextView item_title_value;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemView itemView = null;
			// Positions the ListView asks for are below filterTypeList.size(), so this check sends
			// each row to the else branch, which inflates it again and sets its title.
			if (convertView != null && position >= filterTypeList.size()) {
				itemView = (ItemView) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_classifition_filter_item, null);
				itemView = new ItemView();
				itemView.item_title_text = (TextView) convertView.findViewById(R.id.item_title_text);
				itemView.item_title_value = (TextView) convertView.findViewById(R.id.item_title_value);
				convertView.setTag(itemView);
				final FilterType filterType = filterTypeList.get(position);
				itemView.item_title_text.setText(filterType.getTypeName());
				// Re-installed on every row build; the listener reads the tapped row's position,
				// so whichever copy is current behaves the same.
				filter_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						final FilterType filterType = filterTypeList.get(position);
						final String type = filterType.getType();
						title_text.setText(filterType.getTypeName());
						final List<FilterTypeItem> items = filterType.getFilterTypeItems();
						// Index 0 is the "全部" entry and index i shows items[i-1]: items Red and
						// Blue give ["全部", "Red", "Blue"].
						final String[] strs = new String[items.size()+1];
						strs[0] = "全部";
						for (int i = 0; i < items.size(); i++) {
							strs[i+1] = items.get(i).getItemName();
						}
						// Captures the tapped type row's value label so the chosen item name can
						// be shown next to that type.
						final TextView textView = (TextView) view.findViewById(R.id.item_title_value);
						filteritem_listview.setVisibility(View.VISIBLE);
						filter_listview.setVisibility(View.GONE);
						clear_filte.setVisibility(View.GONE);
						title_btn_sure.setVisibility(View.GONE);
						filteritem_listview.setAdapter(new ArrayAdapter<String>(ClassificationActivity.this, R.layout.simple_list_item_1, strs));
						filteritem_listview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								title_btn_sure.setVisibility(View.VISIBLE);
								filter_listview.setVisibility(View.VISIBLE);
								clear_filte.setVisibility(View.VISIBLE);
								filteritem_listview.setVisibility(View.GONE);
								title_text.setText("筛选");
								// Choosing "全部" clears only this type's selection: the drawer
								// price range, the brand id, or this type's key in lowIdsMap.
								if (strs[position]!=null&&strs[position].equals("全部")) {
									textView.setText("全部");
									if (type!=null&&type.equals("priceRange")) {
										selStartPrice = "";
										selEndPrice = "";
									} else if (type!=null&&type.equals("brand")) {
										currBrandId = -1;
									} else {
										if (lowIdsMap!=null) {
											lowIdsMap.remove(type);
										}
									}
								} else {
									// The list has one leading entry for "全部", so the item index
									// is position-1.
									FilterTypeItem filterTypeItem = items.get(position-1);
									textView.setText(filterTypeItem.getItemName());
									String itemStartPrice = filterTypeItem.getStartPrice();
									String itemEndPrice = filterTypeItem.getEndPrice();
									if (type!=null&&type.equals("priceRange")) {
										selStartPrice = itemStartPrice;
										selEndPrice = itemEndPrice;
									//brand取id值 作为筛选参数
									} else if (type!=null&&type.equals("brand")) {
										currBrandId = filterTypeItem.getId();
									} else {
										// put replaces any earlier id for the same type, so each
										// type contributes at most one id.
										lowIdsMap.put(type, filterTypeItem.getId());
									}
								}
								
							}
						});
					}
				});
				// Clears the drawer's choices without reloading; the grid changes only after the
				// confirm button is tapped. The brand id is reset only when the screen was opened
				// with a lowIds value.
				clear_filte.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (lowIdsMap!=null) {
							lowIdsMap.clear();
							if (currLowIds!=-1) {
								currBrandId = -1;
							}
							startPrice = "";
							endPrice = "";
							selStartPrice = "";
							selEndPrice = "";
							lowIdsArr = "";
							// Makes the list rebuild its rows; since each row is freshly inflated,
							// the value labels go back to the layout's default text.
							filterTypeAdapter.notifyDataSetInvalidated();
						}
					}
				});
				
			}
			return convertView;
		}

	}
	/**
	 *
	 *  Handler回调，处理消息
	 */
	private class CallBackHandler extends Handler{

		public CallBackHandler(Looper c) {
			super(c);
		}
		@Override
		public void handleMessage(Message msg) {
			// These steps run for every message before the switch: refreshing is allowed again,
			// the pull gesture is ended, and the loading panel is hidden.
			isEnd = true;
			isrefeshing = false;
			ArrayList<GoodContentEntity> productList = null;
			gridView.onRefreshComplete();
			llAnimation.setVisibility(View.GONE);
			switch (msg.what) {
				case QUERY_FILTERTYPE_SUCCESS:
					// The drawer gets its type list only once this filter-condition request has
					// succeeded.
					filterTypeAdapter = new FilterTypeAdapter(ClassificationActivity.this, filterTypeList);
					filter_listview.setAdapter(filterTypeAdapter);
					break;
				case SEARCH_PRODUCT_SUCCESS:
					ivLoad.clearAnimation();
					classify_ll_option.setVisibility(View.VISIBLE);
					llAnimation.setVisibility(View.GONE);
					productList = ( ArrayList<GoodContentEntity>) msg.obj;
					checknet_tip_tv.setVisibility(View.GONE);
					// The grid is hidden first and shown again only when the page has items; an
					// empty page leaves the no-data panel visible.
					gridView.setVisibility(View.GONE);
					if (productList !=null && productList.size()>0) {
						// Replaces the list's contents in place because the adapter holds this
						// same list object.
						gridViewDatas.clear();
						gridViewDatas.addAll(productList);
						gridView.setVisibility(View.VISIBLE);
						gridViewAdapter.notifyDataSetChanged();
						//设置适配器
						gridView.setAdapter(gridViewAdapter);
					} else {
						classify_ll_option.setVisibility(View.VISIBLE);
						gridView.setVisibility(View.GONE);
						if (productList !=null && productList.size()==0) {
							animationDrawable.stop();
							ivLoad.clearAnimation();
							LogUtil.e(TAG, "没有数据");
							llAnimation.setVisibility(View.VISIBLE);
							checknet_tip_tv.setText(getResources().getString(R.string.search_nodata_txt));//暂无数据
							tvReload.setVisibility(View.GONE);
							ivLoad.setVisibility(View.VISIBLE);
							ivLoad_loading_bg.setVisibility(View.GONE);
							ivLoad.setBackgroundResource(R.drawable.search_notdata);
							checknet_tip_tv.setVisibility(View.VISIBLE);
						}
					}
					// A fresh first page means load-more must continue from page 2.
					pageNumber = 1;
					break;
				// Shows the no-network panel with a reload text that calls initParamsQueryData.
				case SEARCH_PRODUCT_FAILURE:
					gridView.setVisibility(View.GONE);
					animationDrawable.stop();
					ivLoad.clearAnimation();
					LogUtil.e(TAG, "网络异常SEARCH_PRODUCT_FAILURE");
					llAnimation.setVisibility(View.VISIBLE);
					tvTip.setText(getResources().getString(R.string.no_network));//网络异常
					tvReload.setVisibility(View.VISIBLE);
					ivLoad.setBackgroundResource(R.drawable.no_network_img);
					ivLoad.setVisibility(View.VISIBLE);
					ivLoad_loading_bg.setVisibility(View.GONE);
					tvReload.setText(R.string.checknet_refresh);
					checknet_tip_tv.setVisibility(View.VISIBLE);
					break;
				// Appends the next page and advances pageNumber: after page 1, a successful load
				// of page 2 leaves pageNumber at 2. An empty page only shows a toast.
				case SEARCH_PRODUCT_SUCCESS_LOADMORE:
					productList = ( ArrayList<GoodContentEntity>) msg.obj;
					if (productList !=null && productList.size()>0) {
						gridView.setVisibility(View.VISIBLE);
						gridViewDatas.addAll(productList);
						gridViewAdapter.notifyDataSetChanged();
						pageNumber++; 
						Toast.makeText(ClassificationActivity.this, "加载成功", Toast.LENGTH_LONG).show();
					} else {
						if (productList !=null && productList.size()==0) {
							Toast.makeText(ClassificationActivity.this, "暂无更多数据", Toast.LENGTH_LONG).show();
						}
					}
					break;
				// Replaces the grid with page one. An empty result hides the grid without showing
				// the no-data panel.
				case SEARCH_PRODUCT_SUCCESS_REFRESH:
					productList = ( ArrayList<GoodContentEntity>) msg.obj;
					if (productList !=null && productList.size()>0) {
						gridViewDatas.clear();
						gridViewDatas.addAll(productList);
						gridView.setVisibility(View.VISIBLE);
						gridViewAdapter.notifyDataSetChanged();
						//设置适配器
						gridView.setAdapter(gridViewAdapter);
					} else {
						gridView.setVisibility(View.GONE);
					}
					pageNumber = 1;
					break;
				// These codes need no handling beyond the common steps done before the switch.
				case QUERY_FILTERTYPE_FAILURE:
					break;
				case SEARCH_PRODUCT_FAILURE_ORDERTYPE:
					break;
				case SEARCH_PRODUCT_FAILURE_LOADMORE:
					break;
				case SEARCH_PRODUCT_FAILURE_REFRESH:
					// Shown both when the refresh request fails and when the device is offline at
					// the time of the pull.
					Toast.makeText(ClassificationActivity.this, "刷新失败...", Toast.LENGTH_LONG).show();
					break;
				case SEARCH_PRODUCT_SUCCESS_ORDERTYPE:
					break;
			}
			
		}
	}
	/**
	 *
	 * 广播接收者
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each of the four navigation actions closes this screen; any other action, including
			// the registered login action, has no effect here.
			String action = intent.getAction();
			LogUtil.d(TAG, "action=="+action);
			if(action!=null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")){
				finish();
			}else if(action!=null && action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")){
				finish();
			}else if(action!=null && action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")){
				finish();
			}else if(action!=null && action.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")){
				finish();
			}
		}
	}
	/**
	 * Created and registered in onCreate, and null-checked in onDestroy before it is unregistered.
	 */
	private MyBroadCastReceiver broadCastReceiver;
}
