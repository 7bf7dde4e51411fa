/*
 * Runs the product search screen. With no keyword passed in, it loads hot words on a background
 * thread and shows them next to the saved search history as tappable grids. A keyword can be
 * passed in, typed or tapped; it is added to a comma-separated history in SharedPreferences and
 * starts a product query. Worker threads build a query string from currentSerchWord, the sort type
 * and the paging fields, call SearchAction, and post a Message to CallBackHandler on the main
 * looper. That handler makes every view change and fills currentProductList, which backs the list
 * adapter. initProducts and initProductsByOrderType bump searchGeneration, and load-more results
 * carry it so a page fetched for an earlier search is dropped.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.adapter.SearchProductAdapter;
import com.torrelin.eshop.activity.mobel.entity.HotwordBean;
import com.torrelin.eshop.activity.mobel.entity.ProductBean;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.net.SearchAction;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the click listener for the back, search, sort, reload and clear-history
 * views; the view ids are told apart in onClick.
 */
@SuppressLint("InlinedApi")
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchActivity";
    /**
     * Result codes passed in Message.what from worker threads to CallBackHandler, paired as
     * success and failure for each kind of request: hot words, first page, pull-down refresh and
     * load more.
     */
    private static final int SEARCH_PRODUCT_SUCCESS_LOADMORE = 5000;
    private static final int SEARCH_PRODUCT_FAILURE_LOADMORE = 5001;
    private static final int SEARCH_PRODUCT_FAILURE_ORDERTYPE = 3001;
    private static final int SEARCH_PRODUCT_SUCCESS_ORDERTYPE = 3000;
    private static final int SEARCH_PRODUCT_FAILURE_REFRESH = 4001;
    private static final int SEARCH_PRODUCT_SUCCESS_REFRESH = 4000;
    private static final int SEARCH_PRODUCT_FAILURE = 2001;
    private static final int SEARCH_PRODUCT_SUCCESS = 2000;
    private static final int SEARCH_HOTWORD_FAILURE = 1001;
    private static final int SEARCH_HOTWORD_SUCCESS = 1000;
    private ImageView search_back;
    private EditText serch_et;
    private TextView startserch;
    private LinearLayout history_search;
    private TextView clear_history_search;
    private GridView history_search_grid;
    private LinearLayout hot_search;
    private GridView hot_search_grid;
    private Intent intent;
    private String content;
    /**
     * Comma-separated history, newest first, with a comma after every word (for example
     * "bag,shoe,"); it mirrors the "searchHistory" preference and is read back after every write.
     */
    public String searchHistoryWords;
    /**
     * Result of splitting searchHistoryWords, rebuilt each time a history grid is filled.
     */
    public String[] historyWordsArr;
    private PullToRefreshListView search_list_items;
    private SearchProductAdapter adapter;
    private LinearLayout sort_layout;
    private LinearLayout sortbyprice_layout;
    private LinearLayout sortbysalescount_layout;
    private LinearLayout sortbycomprehensive_layout;
    private TextView sortbyprice_tv;
    private TextView sortbysalescount_tv;
    private TextView sortbycomprehensive_tv;
    private ImageView sortbyprice_img;
    private ImageView sortbysalescount_img;
    private ImageView sortbycomprehensive_img;
    private Drawable drawableUnselcetBox;
    private Drawable drawableSelcetBox;
    /**
     * Arrow icons for the sort columns, fetched from the two resource arrays below on each sort
     * tap.
     */
    private Drawable drawableUnselcet;
    private Drawable drawableSelcetDown;
    private Drawable drawableSelcetUp;
    private MyBroadCastReceiver broadCastReceiver;
    /**
     * Last page shown in the list. Each first-page or refresh result sets it to 1, and it goes up
     * only when a load-more page brings at least one product; the next load-more asks for
     * pageNumber + 1.
     */
    public int pageNumber = 1;
    /**
     * Every query asks for 8 items per page.
     */
    public int pageSize = 8;
    private CallBackHandler callBackHandler;
    /**
     * The same list instance is handed to the adapter in initView, so the handler changes it in
     * place with clear and addAll and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<ProductBean> currentProductList = new ArrayList<ProductBean>();
    private LinearLayout llAnimation;
    private ImageView ivLoad;
    private TextView tvTip;
    private TextView tvReload;
    private View ivLoad_loading_bg;
    private AnimationDrawable animationDrawable;
    private TextView checknet_tip_tv;
    private String data;
    /**
     * Order sent on the next price tap. It alternates between priceAsc and priceDesc after each
     * price tap, and the other two sort buttons reset it to priceAsc.
     */
    private String orderTypePrice = "priceAsc";
    /**
     * Order sent on the next sales tap; it is set back to salesDesc on every sort tap.
     */
    private String orderTypeSalescount = "salesDesc";
    /**
     * Order sent by the comprehensive sort button; every sort tap sets it back to dateDesc.
     */
    private String orderTypeComprehensive = "dateDesc";
    private TextView statusBarTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_serch);
        // onCreate runs on the main thread, so this handler runs handleMessage there and may touch
        // views posted from worker threads.
        callBackHandler = new CallBackHandler(Looper.myLooper());
        // Any of these four navigation broadcasts closes this screen; see MyBroadCastReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
        intentFilter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
        intentFilter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
        intentFilter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
        broadCastReceiver = new MyBroadCastReceiver();
        registerReceiver(broadCastReceiver, intentFilter);
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // From KitKat on, the status bar is made translucent so the window draws under it, and the
        // status_bar view is sized to the status-bar height as a spacer that keeps the layout
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(SearchActivity.this));
            statusBarTV.setLayoutParams(params);
            statusBarTV.setVisibility(View.VISIBLE);
        }
        // Must run before the history and search calls below, because they use the views and the
        // animationDrawable that initView sets up.
        initView();
        // 历史搜索关键字
        SharedPreferences sp = getSharedPreferences("loginUserSearchHistory", Context.MODE_PRIVATE);
        // Empty string when nothing has been saved yet; addHistoryWord and the hot-word handler
        // rely on it being non-null.
        searchHistoryWords = sp.getString("searchHistory", "");
        intent = getIntent();
        LogUtil.d(TAG, "onCreate");
        if (intent != null) {
            content = intent.getStringExtra("content");
            // A non-empty keyword from the caller skips the hot-word screen: it is recorded in
            // history and searched at once, and the return stops initData from running.
            if (content != null && content.length() > 0) {
                currentSerchWord = content;
                addHistoryWord(currentSerchWord);
                initProducts();
                return;
            }
        }
        initData();
    }

    /**
     * Shows either the no-network panel or the loading spinner, then fetches hot words off the
     * main thread; the result comes back as SEARCH_HOTWORD_SUCCESS or SEARCH_HOTWORD_FAILURE in
     * CallBackHandler.
     */
    private void initData() {
        if (!Utils.netIsConnect(this)) {
            // 没有网络连接，显示无网络提示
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
        } else {
            // 有网络连接，进行获取热搜数据业务
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.loading));
            tvReload.setVisibility(View.GONE);
            // The spinner is set again because a failure path may have replaced the background
            // with a static image; getBackground is then read again so animationDrawable refers to
            // the new animation.
            ivLoad.setBackgroundResource(R.anim.progress_round);
            ivLoad_loading_bg.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            checknet_tip_tv.setVisibility(View.GONE);
            // 网络请求放在子线程中执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initHotWord();
                }
            }).start();
        }
    }

    /**
     * Runs on the worker thread started by initData. SearchAction returning null counts as
     * failure, while any list, even an empty one, is posted as success.
     */
    private void initHotWord() {
        // 耗时操作，需要放在子线程中，再通过handler通知主线程
        List<HotwordBean> hotwordList = SearchAction.searchHotword(this, "");
        Message msg = new Message();
        if (hotwordList != null) {
            // success
            msg.obj = hotwordList;
            msg.what = SEARCH_HOTWORD_SUCCESS;
        } else {
            // failure
            msg.what = SEARCH_HOTWORD_FAILURE;
        }
        // Sending from a worker thread is allowed; the message is queued onto the main looper that
        // the handler was built with.
        callBackHandler.sendMessage(msg);
    }

    /**
     * First-page search for currentSerchWord, always ordered salesDesc. It bumps searchGeneration
     * so load-more pages still in flight for an earlier search are dropped, and it hides the hot
     * and history panels while loading.
     */
    private void initProducts() {
        searchGeneration++;
        // With no network, the spinner is stopped and the no-network image, message and reload
        // button are shown; tapping reload comes back here through onClick.
        if (!Utils.netIsConnect(this)) {
            // 没有网络连接，显示无网络提示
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
        } else {
            // 有网络连接，进行获取商品数据业务
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.loading));
            tvReload.setVisibility(View.GONE);
            ivLoad.setBackgroundResource(R.anim.progress_round);
            checknet_tip_tv.setVisibility(View.GONE);
            ivLoad_loading_bg.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            hot_search.setVisibility(View.GONE);
            history_search.setVisibility(View.GONE);
            // 网络请求放在子线程中执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 耗时操作，需要放在子线程中，再通过handler通知主线程
                        String data = "?keyword=" + URLEncoder.encode(currentSerchWord, "utf-8") + "&orderType=" + "salesDesc" + "&pageNumber=" + 1 + "&pageSize=" + pageSize;
                        // The third argument is the page number, and it matches pageNumber in the
                        // query string.
                        List<ProductBean> productList = SearchAction.searchProducts(SearchActivity.this, data, 1);
                        Message msg = new Message();
                        if (productList != null) {
                            // success
                            msg.obj = productList;
                            msg.what = SEARCH_PRODUCT_SUCCESS;
                        } else {
                            // failure
                            msg.what = SEARCH_PRODUCT_FAILURE;
                        }
                        callBackHandler.sendMessage(msg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Same flow as initProducts but with the order chosen by the caller. It stores the order in
     * currentOrderType so that refresh, load-more and reload keep using it, and it bumps
     * searchGeneration in the same way.
     */
    private void initProductsByOrderType(final String orderType) {
        // 记录一下当前的排序方式
        currentOrderType = orderType;
        searchGeneration++;
        if (!Utils.netIsConnect(this)) {
            // 没有网络连接，显示无网络提示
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
        } else {
            // 有网络连接，进行获取商品数据业务
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.loading));
            tvReload.setVisibility(View.GONE);
            ivLoad.setBackgroundResource(R.anim.progress_round);
            checknet_tip_tv.setVisibility(View.GONE);
            ivLoad_loading_bg.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            hot_search.setVisibility(View.GONE);
            history_search.setVisibility(View.GONE);
            // 网络请求放在子线程中执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 耗时操作，需要放在子线程中，再通过handler通知主线程
                        String data = "?keyword=" + URLEncoder.encode(currentSerchWord, "utf-8") + "&orderType=" + orderType + "&pageNumber=" + 1 + "&pageSize=" + pageSize;
                        List<ProductBean> productList = SearchAction.searchProducts(SearchActivity.this, data, 1);
                        Message msg = new Message();
                        if (productList != null) {
                            // success
                            msg.obj = productList;
                            msg.what = SEARCH_PRODUCT_SUCCESS;
                        } else {
                            // failure
                            msg.what = SEARCH_PRODUCT_FAILURE;
                        }
                        callBackHandler.sendMessage(msg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Pull-down handler that fetches page 1 again in the stored order, without the loading panel
     * and without bumping searchGeneration. The result arrives as SEARCH_PRODUCT_SUCCESS_REFRESH
     * or SEARCH_PRODUCT_FAILURE_REFRESH and replaces the list in place.
     */
    private void refreshProducts() {
        // 网络请求放在子线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 耗时操作，需要放在子线程中，再通过handler通知主线程
                    List<ProductBean> productList = null;
                    // currentOrderType stays null until a sort button or a reload sets it; until
                    // then the query leaves out the orderType parameter.
                    if (currentOrderType != null) {
                        String data = "?keyword=" + URLEncoder.encode(currentSerchWord, "utf-8") + "&orderType=" + currentOrderType + "&pageNumber=" + 1 + "&pageSize=" + pageSize;
                        productList = SearchAction.searchProducts(SearchActivity.this, data, 1);
                    } else {
                        String data = "?keyword=" + URLEncoder.encode(currentSerchWord, "utf-8") + "&pageNumber=" + 1 + "&pageSize=" + pageSize;
                        productList = SearchAction.searchProducts(SearchActivity.this, data, 1);
                    }
                    Message msg = new Message();
                    if (productList != null) {
                        // success
                        msg.obj = productList;
                        msg.what = SEARCH_PRODUCT_SUCCESS_REFRESH;
                    } else {
                        // failure
                        msg.what = SEARCH_PRODUCT_FAILURE_REFRESH;
                    }
                    callBackHandler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Pull-up handler that requests the page after pageNumber; for example, with two pages shown
     * pageNumber is 2 and page 3 is requested. New products are appended by the
     * SEARCH_PRODUCT_SUCCESS_LOADMORE case.
     */
    private void loadMoreProducts() {
        // Captured on the main thread before the thread starts. If a new search begins while this
        // request is in flight, searchGeneration moves on and the handler drops this page.
        final int generation = searchGeneration;
        // 网络请求放在子线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 耗时操作，需要放在子线程中，再通过handler通知主线程
                    List<ProductBean> productList = null;
                    if (currentOrderType != null) {
                        // pageNumber is read on the worker thread when the query is built; it
                        // changes only in the handler, after a result is processed.
                        String data = "?keyword=" + URLEncoder.encode(currentSerchWord, "utf-8") + "&orderType=" + currentOrderType + "&pageNumber=" + (pageNumber + 1) + "&pageSize=" + pageSize;
                        productList = SearchAction.searchProducts(SearchActivity.this, data, pageNumber + 1);
                    } else {
                        String data = "?keyword=" + URLEncoder.encode(currentSerchWord, "utf-8") + "&pageNumber=" + (pageNumber + 1) + "&pageSize=" + pageSize;
                        productList = SearchAction.searchProducts(SearchActivity.this, data, pageNumber + 1);
                    }
                    Message msg = new Message();
                    if (productList != null) {
                        // success
                        msg.obj = productList;
                        msg.what = SEARCH_PRODUCT_SUCCESS_LOADMORE;
                        // Only the success message carries the generation, because the failure
                        // case in the handler does nothing.
                        msg.arg1 = generation;
                    } else {
                        // failure
                        msg.what = SEARCH_PRODUCT_FAILURE_LOADMORE;
                    }
                    callBackHandler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds the views, wires pull-to-refresh in both directions, hides every content panel and
     * starts the loading spinner. It must run before any load method, since those use
     * animationDrawable and the panels.
     */
    private void initView() {
        search_back = (ImageView) findViewById(R.id.search_back);
        serch_et = (EditText) findViewById(R.id.serch_et);
        startserch = (TextView) findViewById(R.id.startserch);
        history_search = (LinearLayout) findViewById(R.id.history_search);
        clear_history_search = (TextView) findViewById(R.id.clear_history_search);
        history_search_grid = (GridView) findViewById(R.id.history_search_grid);
        hot_search = (LinearLayout) findViewById(R.id.hot_search);
        hot_search_grid = (GridView) findViewById(R.id.hot_search_grid);

        search_list_items = (PullToRefreshListView) findViewById(R.id.search_list_items);
        // BOTH turns on pull-down, which runs refreshProducts, and pull-up, which runs
        // loadMoreProducts.
        search_list_items.setMode(PullToRefreshBase.Mode.BOTH);
        // 给listview设置监听事件
        search_list_items.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refreshProducts();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadMoreProducts();
            }
        });
        // The adapter is built on currentProductList itself, which is why the handler changes that
        // list in place.
        adapter = new SearchProductAdapter(SearchActivity.this, currentProductList);
        search_list_items.setAdapter(adapter);

        sort_layout = (LinearLayout) findViewById(R.id.sort_layout);
        sortbyprice_layout = (LinearLayout) findViewById(R.id.sortbyprice_layout);
        sortbysalescount_layout = (LinearLayout) findViewById(R.id.sortbysalescount_layout);
        sortbycomprehensive_layout = (LinearLayout) findViewById(R.id.sortbycomprehensive_layout);
        sortbyprice_tv = (TextView) findViewById(R.id.sortbyprice_tv);
        sortbysalescount_tv = (TextView) findViewById(R.id.sortbysalescount_tv);
        sortbycomprehensive_tv = (TextView) findViewById(R.id.sortbycomprehensive_tv);
        sortbyprice_img = (ImageView) findViewById(R.id.sortbyprice_img);
        sortbysalescount_img = (ImageView) findViewById(R.id.sortbysalescount_img);
        sortbycomprehensive_img = (ImageView) findViewById(R.id.sortbycomprehensive_img);

        // Every content area starts hidden; the first handler result decides what is shown.
        history_search.setVisibility(View.GONE);
        hot_search.setVisibility(View.GONE);
        search_list_items.setVisibility(View.GONE);
        sort_layout.setVisibility(View.GONE);

        // 注册控件点击事件
        search_back.setOnClickListener(this);
        clear_history_search.setOnClickListener(this);
        startserch.setOnClickListener(this);
        sortbyprice_layout.setOnClickListener(this);
        sortbysalescount_layout.setOnClickListener(this);
        sortbycomprehensive_layout.setOnClickListener(this);

        // 网络异常view
        llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        ivLoad_loading_bg = findViewById(R.id.ivLoad_loading_bg);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvTip.setVisibility(View.GONE);
        tvReload = (TextView) findViewById(R.id.tvReload);
        checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
        checknet_tip_tv.setVisibility(View.GONE);
        // Starts the spinner here so animationDrawable is already set when a no-network path in
        // initData or initProducts calls stop() on it.
        ivLoad.setBackgroundResource(R.anim.progress_round);
        checknet_tip_tv.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        animationDrawable.start();
        tvReload.setOnClickListener(this);
    }

    /**
     * Handles every click registered in initView; it runs on the main thread, so it calls the load
     * methods, which start their own worker threads.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            // Search button: it clears focus and hides the keyboard, then searches the typed text.
            // Text that is empty or only spaces sends the classification broadcast and closes the
            // screen instead.
            case R.id.startserch:
                // 去掉输入框焦点和隐藏键盘
                serch_et.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(serch_et.getWindowToken(), 0);
                }
                if (serch_et.getText() != null) {
                    // The whitespace check below uses trim, but the stored keyword keeps the text
                    // as typed, so "  bag" is searched and saved with its leading spaces.
                    currentSerchWord = serch_et.getText().toString();
                    if (currentSerchWord != null && currentSerchWord.trim().length() > 0) {
                        addHistoryWord(currentSerchWord);
                        initProducts();
                    } else {
                        // 返回分类
                        sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION"));
                        finish();
                    }
                } else {
                    // 返回分类
                    sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOCLASSIFICATION"));
                    finish();
                }
                break;
            // Price sort. The request is started with the value stored before the flip: the first
            // tap asks for priceAsc and shows the up arrow, then stores priceDesc; the next tap
            // asks for priceDesc, shows the down arrow and stores priceAsc again.
            case R.id.sortbyprice_layout:
                initProductsByOrderType(orderTypePrice);
                // Index 1 of each resource array is used for the chosen column and index 0 for the
                // others.
                drawableSelcetUp = getResources().getDrawable(sanjiaoImageUp[1]);
                drawableSelcetDown = getResources().getDrawable(sanjiaoImageDown[1]);
                sortbyprice_tv.setTextColor(getResources().getColor(R.color.app_theme_color));
                if (orderTypePrice.equals("priceAsc")) {
                    sortbyprice_img.setImageDrawable(drawableSelcetUp);
                    orderTypePrice = "priceDesc";
                } else {
                    orderTypePrice = "priceAsc";
                    sortbyprice_img.setImageDrawable(drawableSelcetDown);
                }
                // The other columns go back to their default order and the unselected text color,
                // so a later tap on them starts from the defaults.
                orderTypeSalescount = "salesDesc";
                orderTypeComprehensive = "dateDesc";
                drawableUnselcet = getResources().getDrawable(sanjiaoImageUp[0]);
                sortbysalescount_img.setImageDrawable(drawableSelcetDown);
                sortbycomprehensive_img.setImageDrawable(drawableUnselcetBox);
                sortbycomprehensive_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
                sortbysalescount_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
                break;
            // Sales sort: it asks for the stored sales order, colors the sales column as chosen,
            // and resets the price and comprehensive columns to their defaults and unselected
            // look.
            case R.id.sortbysalescount_layout:
                initProductsByOrderType(orderTypeSalescount);
                drawableSelcetUp = getResources().getDrawable(sanjiaoImageUp[1]);
                drawableSelcetDown = getResources().getDrawable(sanjiaoImageDown[1]);
                sortbysalescount_tv.setTextColor(getResources().getColor(R.color.app_theme_color));
                if (orderTypeSalescount.equals("salesAsc")) {
                    orderTypeSalescount = "salesDesc";
                    sortbysalescount_img.setImageDrawable(drawableSelcetDown);
                } else {
                    orderTypeSalescount = "salesDesc";
                    sortbysalescount_img.setImageDrawable(drawableSelcetDown);
                }
                orderTypePrice = "priceAsc";
                orderTypeComprehensive = "dateDesc";
                drawableUnselcet = getResources().getDrawable(sanjiaoImageUp[0]);
                sortbyprice_img.setImageDrawable(drawableUnselcet);
                sortbycomprehensive_img.setImageDrawable(drawableUnselcetBox);
                sortbycomprehensive_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
                sortbyprice_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
                break;
            // Retries the last kind of load. With a keyword it runs the product search in the
            // stored order, or the default order if none is stored; without a keyword it loads hot
            // words again.
            case R.id.tvReload:
                // 重试
                if (currentSerchWord != null && currentSerchWord.length() > 0) {
                    // 有搜索关键字，重新加载商品
                    if (currentOrderType != null && currentOrderType.length() > 0) {
                        // 有排序类型，按该排序方式刷新
                        initProductsByOrderType(currentOrderType);
                    } else {
                        // 没有排序类型，以默认排序的方式刷新
                        initProducts();
                    }
                } else {
                    // 没有搜索关键字，重新加载热搜词
                    initData();
                }
                break;
            case R.id.clear_history_search:
                clearHistoryWords();
                break;
            // Comprehensive sort: it asks for dateDesc, resets the price and sales orders, and
            // colors only the comprehensive column as chosen.
            case R.id.sortbycomprehensive_layout:
                initProductsByOrderType(orderTypeComprehensive);
                orderTypePrice = "priceAsc";
                orderTypeSalescount = "salesDesc";
                drawableUnselcet = getResources().getDrawable(sanjiaoImageUp[0]);
                drawableSelcetDown = getResources().getDrawable(sanjiaoImageDown[1]);
                sortbyprice_img.setImageDrawable(drawableUnselcet);
                sortbysalescount_img.setImageDrawable(drawableSelcetDown);
                sortbycomprehensive_img.setImageDrawable(drawableSelcetBox);
                sortbycomprehensive_tv.setTextColor(getResources().getColor(R.color.app_theme_color));
                sortbyprice_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
                sortbysalescount_tv.setTextColor(getResources().getColor(R.color.tab_txt_color_unselect));
                break;
            default:
                break;
        }
    }

    /**
     * Empties the saved history: commit writes it at once, the value is read back so the in-memory
     * copy matches, and the history panel is hidden.
     */
    private void clearHistoryWords() {
        SharedPreferences sp = getSharedPreferences("loginUserSearchHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("searchHistory", "");
        editor.commit();
        searchHistoryWords = sp.getString("searchHistory", "");
        history_search.setVisibility(View.GONE);
    }

    /**
     * Adds a word to the front of the history only if it is new. Wrapping both sides in commas
     * makes the check match whole words: with "bag,shoe,", ",bag,shoe," contains ",shoe," so
     * "shoe" is skipped and keeps its place, while "sho" is not found and the result is
     * "sho,bag,shoe,".
     */
    private void addHistoryWord(String word) {
        if (!("," + searchHistoryWords).contains("," + word + ",")) {
            // 把搜索过的词放入历史中
            StringBuilder sb = new StringBuilder(searchHistoryWords);
            sb.insert(0, word + ",");
            SharedPreferences sp = getSharedPreferences("loginUserSearchHistory", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("searchHistory", sb.toString());
            editor.commit();
            searchHistoryWords = sp.getString("searchHistory", "");
            if (searchHistoryWords.length() > 0) {
                history_search.setVisibility(View.VISIBLE);
                // split drops the trailing empty piece, so "sho,bag,shoe," gives three entries. A
                // word that itself contains a comma shows up as separate entries.
                historyWordsArr = searchHistoryWords.split(",");
                List<HotwordBean> historyWordList = new ArrayList<HotwordBean>();
                for (int i = 0; i < historyWordsArr.length; i++) {
                    // Each entry's id is its index in the history.
                    historyWordList.add(new HotwordBean(i, historyWordsArr[i]));
                }
                GridViewHotWordAdapter adapter = new GridViewHotWordAdapter(historyWordList, this);
                history_search_grid.setAdapter(adapter);
            } else {
                history_search.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid adapter used for both the hot-word grid and the history grid. Tapping a cell puts that
     * word in the search box, records it in history and runs a first-page search.
     */
    class GridViewHotWordAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<HotwordBean> hotwordList;
        private Context context;
        /**
         * Position drawn in white as selected; -1 means no cell is selected.
         */
        public int clickTemp = -1;

        public GridViewHotWordAdapter(List<HotwordBean> hotwordList,
                                      Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.hotwordList = hotwordList;
        }

        @Override
        public int getCount() {
            return hotwordList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotwordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // Standard holder reuse: a new cell is inflated only when the grid supplies no
            // recycled view, and the TextView lookup is cached in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_hotword, null);
                holder = new viewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.textView.setText(hotwordList.get(position).getHotwordName());
            // The listener is set on every bind, so a recycled cell always searches the word at
            // its current position and not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 去掉输入框焦点和隐藏键盘
                    serch_et.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(serch_et.getWindowToken(), 0);
                    }
                    // With no network, only a toast is shown; the search word, history and list
                    // stay unchanged.
                    if (!Utils.netIsConnect(SearchActivity.this)) {
                        Toast.makeText(SearchActivity.this, R.string.checknet_tip, Toast.LENGTH_LONG).show();
                    } else {
                        // 给搜索栏填入文字，并向服务器请求商品数据
                        String selWord = hotwordList.get(position).getHotwordName();
                        currentSerchWord = selWord;
                        serch_et.setText(selWord);
                        addHistoryWord(currentSerchWord);
                        initProducts();
                    }
                }
            });
            // The color is set on every bind, so a recycled cell does not keep the highlight of
            // its previous position.
            if (clickTemp == position) {
                holder.textView.setTextColor(Color.WHITE);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_all_color));
            }
            return convertView;
        }

        // 切换选中项，再次选中同一项则取消选中
        public void setSeclection(int position) {
            // Calling it with the selected position sets clickTemp back to -1;
            // notifyDataSetChanged then redraws every cell with the new colors.
            if (position == clickTemp) {
                clickTemp = -1;
            } else {
                clickTemp = position;
            }
            notifyDataSetChanged();
        }

        class viewHolder {
            TextView textView;
        }
    }

    /**
     * Icon resources for the sort arrows: onClick uses index 1 for the chosen column and index 0
     * for the others.
     */
    int[] sanjiaoImageDown = {
            R.drawable.sanjiao_red_down,
            R.drawable.sanjiao_red_down
    };
    int[] sanjiaoImageUp = {R.drawable.sanjiao_red_up,
            R.drawable.sanjiao_red_up};

    /**
     * Enter is consumed for the whole window, so it never reaches the search box. Back closes the
     * screen on its first key event, and returning true stops the default back handling from
     * running as well.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keyword used by every product query. It is set before addHistoryWord and the search start,
     * and it stays null until the first search.
     */
    private String currentSerchWord;
    /**
     * Last sort order requested; it is null until a sort button or a reload sets it.
     */
    private String currentOrderType;
    /**
     * Incremented by initProducts and initProductsByOrderType; load-more results from older values
     * are discarded.
     */
    private int searchGeneration;

    /**
     * Runs on the main looper and is the only place where request results reach the views, the
     * product list and pageNumber.
     */
    private class CallBackHandler extends Handler {
        public CallBackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ends the pull-to-refresh indicator for every message, hot-word results included, so
            // a failed pull does not leave it spinning.
            if (search_list_items != null) {
                search_list_items.onRefreshComplete();
            }
            switch (msg.what) {
                // Hides everything, then shows the hot-word grid if the list is not empty and
                // rebuilds the history grid from searchHistoryWords if that string is not empty.
                case SEARCH_HOTWORD_SUCCESS:
                    ivLoad.clearAnimation();
                    llAnimation.setVisibility(View.GONE);
                    sort_layout.setVisibility(View.GONE);
                    checknet_tip_tv.setVisibility(View.GONE);
                    List<HotwordBean> hotwordList = (List<HotwordBean>) msg.obj;
                    history_search.setVisibility(View.GONE);
                    hot_search.setVisibility(View.GONE);
                    search_list_items.setVisibility(View.GONE);
                    if (hotwordList != null && hotwordList.size() > 0) {
                        hot_search.setVisibility(View.VISIBLE);
                        GridViewHotWordAdapter adapter = new GridViewHotWordAdapter(hotwordList, SearchActivity.this);
                        hot_search_grid.setAdapter(adapter);
                    } else {
                        hot_search.setVisibility(View.GONE);
                    }
                    if (searchHistoryWords.length() > 0) {
                        history_search.setVisibility(View.VISIBLE);
                        historyWordsArr = searchHistoryWords.split(",");
                        List<HotwordBean> historyWordList = new ArrayList<HotwordBean>();
                        for (int i = 0; i < historyWordsArr.length; i++) {
                            historyWordList.add(new HotwordBean(i, historyWordsArr[i]));
                        }
                        GridViewHotWordAdapter adapter = new GridViewHotWordAdapter(historyWordList, SearchActivity.this);
                        history_search_grid.setAdapter(adapter);
                    } else {
                        history_search.setVisibility(View.GONE);
                    }
                    break;
                // Shows the no-network panel; because no keyword is set yet, tapping reload calls
                // initData again.
                case SEARCH_HOTWORD_FAILURE:
                    history_search.setVisibility(View.GONE);
                    hot_search.setVisibility(View.GONE);
                    search_list_items.setVisibility(View.GONE);
                    animationDrawable.stop();
                    ivLoad.clearAnimation();
                    LogUtil.e(TAG, "网络异常SEARCH_HOTWORD_FAILURE");
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.no_network));
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.no_network_img);
                    ivLoad.setVisibility(View.VISIBLE);
                    ivLoad_loading_bg.setVisibility(View.GONE);
                    tvReload.setText(R.string.checknet_refresh);
                    checknet_tip_tv.setVisibility(View.VISIBLE);
                    break;
                // A non-empty page replaces the list and shows it along with the sort bar. An
                // empty list hides both and shows the no-data image and message, with no reload
                // button.
                case SEARCH_PRODUCT_SUCCESS:
                    ivLoad.clearAnimation();
                    sort_layout.setVisibility(View.VISIBLE);
                    llAnimation.setVisibility(View.GONE);
                    checknet_tip_tv.setVisibility(View.GONE);
                    history_search.setVisibility(View.GONE);
                    hot_search.setVisibility(View.GONE);
                    search_list_items.setVisibility(View.GONE);
                    List<ProductBean> productList = (List<ProductBean>) msg.obj;
                    if (productList != null && productList.size() > 0) {
                        currentProductList.clear();
                        currentProductList.addAll(productList);
                        search_list_items.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        sort_layout.setVisibility(View.GONE);
                        search_list_items.setVisibility(View.GONE);
                        if (productList != null && productList.size() == 0) {
                            animationDrawable.stop();
                            ivLoad.clearAnimation();
                            LogUtil.e(TAG, "没有数据");
                            llAnimation.setVisibility(View.VISIBLE);
                            checknet_tip_tv.setText(getResources().getString(R.string.search_nodata_txt));
                            tvReload.setVisibility(View.GONE);
                            ivLoad.setVisibility(View.VISIBLE);
                            ivLoad_loading_bg.setVisibility(View.GONE);
                            ivLoad.setBackgroundResource(R.drawable.search_notdata);
                            checknet_tip_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    // 重新开始计数
                    pageNumber = 1;
                    break;
                case SEARCH_PRODUCT_FAILURE:
                    history_search.setVisibility(View.GONE);
                    hot_search.setVisibility(View.GONE);
                    search_list_items.setVisibility(View.GONE);
                    animationDrawable.stop();
                    ivLoad.clearAnimation();
                    LogUtil.e(TAG, "网络异常SEARCH_PRODUCT_FAILURE");
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.no_network));
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.no_network_img);
                    ivLoad.setVisibility(View.VISIBLE);
                    ivLoad_loading_bg.setVisibility(View.GONE);
                    tvReload.setText(R.string.checknet_refresh);
                    checknet_tip_tv.setVisibility(View.VISIBLE);
                    break;
                // A failed pull-down keeps the products already shown and only shows a toast.
                case SEARCH_PRODUCT_FAILURE_REFRESH:
                    Toast.makeText(SearchActivity.this, "刷新失败...", Toast.LENGTH_LONG).show();
                    break;
                case SEARCH_PRODUCT_FAILURE_ORDERTYPE:
                    break;
                // Replaces the list with the fresh first page; an empty result hides the list.
                // Either way, pageNumber goes back to 1.
                case SEARCH_PRODUCT_SUCCESS_REFRESH:
                    history_search.setVisibility(View.GONE);
                    hot_search.setVisibility(View.GONE);
                    search_list_items.setVisibility(View.GONE);
                    List<ProductBean> productList4Refresh = (List<ProductBean>) msg.obj;
                    if (productList4Refresh != null && productList4Refresh.size() > 0) {
                        currentProductList.clear();
                        currentProductList.addAll(productList4Refresh);
                        search_list_items.setVisibility(View.VISIBLE);
                        // 刷新
                        adapter.notifyDataSetChanged();
                    } else {
                        search_list_items.setVisibility(View.GONE);
                    }
                    // 重新开始计数
                    pageNumber = 1;
                    break;
                // A failed pull-up leaves the list and pageNumber unchanged, so the next pull-up
                // asks for the same page again.
                case SEARCH_PRODUCT_FAILURE_LOADMORE:
                    break;
                case SEARCH_PRODUCT_SUCCESS_LOADMORE:
                    // Drops pages from an earlier search. For example, a load-more sent while
                    // searchGeneration was 3 arrives after a sort tap raised it to 4; 3 does not
                    // equal 4, so the old page is not appended to the new results.
                    if (msg.arg1 != searchGeneration) {
                        break;
                    }
                    history_search.setVisibility(View.GONE);
                    hot_search.setVisibility(View.GONE);
                    search_list_items.setVisibility(View.GONE);
                    List<ProductBean> productListLoadMore = (List<ProductBean>) msg.obj;
                    // An empty page leaves pageNumber unchanged, so the next pull-up asks for the
                    // same page.
                    if (productListLoadMore != null && productListLoadMore.size() > 0) {
                        search_list_items.setVisibility(View.VISIBLE);
                        currentProductList.addAll(productListLoadMore);
                        // 刷新
                        adapter.notifyDataSetChanged();
                        pageNumber++;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Closes this screen when any of the four registered navigation actions arrives, including the
     * classification broadcast that the search button sends itself; any other action is ignored.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d(TAG, "action==" + action);
            if (action != null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
                // 切换回首页
                finish();
            } else if (action != null && action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
                // 切换回发现
                finish();
            } else if (action != null && action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
                // 切换回分类
                finish();
            } else if (action != null && action.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
                // 切换回购物车
                finish();
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate before the activity is torn down, so the
     * activity is not kept alive by the registration.
     */
    protected void onDestroy() {
        if (broadCastReceiver != null) {
            unregisterReceiver(broadCastReceiver);
        }
        super.onDestroy();
    }
}
