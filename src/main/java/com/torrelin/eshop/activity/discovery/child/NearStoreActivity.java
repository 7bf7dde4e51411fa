/*
 * Shows stores near the user's saved coordinates in a pull-to-refresh list that loads one page at
 * a time, and lets the user search stores by text. Requests go through AllNetBiz with this
 * activity as context, and the public handler turns each message code into a screen state: failure
 * (-1, 0), first page (1), next page (2), search result (3) or no data (13). The pull listener,
 * initData and the handler share page, isRefreshing, isend and issearch, and the handler's updates
 * decide what the next pull may do. onCreate must read the coordinates and bind the views before
 * the first load.
 */
package com.torrelin.eshop.activity.discovery.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.adapter.NearDataListAdapter;
import com.torrelin.eshop.activity.mobel.entity.NearContentEntity;
import com.torrelin.eshop.netbiz.AllNetBiz;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 逛逛--搜索
 */
public class NearStoreActivity extends Activity {
    private TextView statusBarTV;
    private ImageView near_back,near_search,near_more;
    private TextView text_serch_store;
    /**
     * Holds this activity, so the anonymous listeners and the handler can pass it as a Context to
     * the utilities, the adapter and AllNetBiz.
     */
    private NearStoreActivity context;
    private PopupWindow popupWindowMore;
    private PullToRefreshListView near_list;
    /**
     * Read once from shared preferences in initBefor and sent unchanged as request parameters. The
     * search request uses them too.
     */
    private String latitude, longitude;
    private EditText near_edit_serch_store;
    /**
     * Last text taken from the search box. Both the search button and the Enter key set it before
     * getsrechData sends it.
     */
    private String str_content;
    private String TAG = NearStoreActivity.class.getSimpleName();
    private NearDataListAdapter adapter;
    /**
     * One-based page of the nearby list. A pull-down resets it to 1 and a pull-up adds 1. A failed
     * load steps it back, so a later retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the request page size. The handler also compares each result's length with it to
     * find the last page.
     */
    private int pageSize = 10;

    /**
     * Together, the views below form one status panel that shows the loading animation, the
     * no-network message with a retry label, or the no-data picture.
     */
    private LinearLayout llAnimation;
    private ImageView ivLoad;
    private TextView tvTip;
    private TextView tvReload;   // 加载错误 可刷新标签
    private TextView checknet_tip_tv;   // 点击刷新下标签

    /**
     * Animation taken from ivLoad's background. initData reads it again after replacing that
     * background, because the older reference would no longer be the one on screen.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Set by message 3 and cleared only in initView. While it is set, a pull-down repeats the last
     * search instead of loading the nearby page.
     */
    private boolean issearch = false;
    /**
     * Keeps a second pull from starting a request while one is pending. Messages -1, 0, 1, 2 and
     * 3 clear it, as does a load skipped for lack of network.
     */
    private boolean isRefreshing = false;
    /**
     * Set when a page returns fewer than pageSize items, such as 7 of 10. A first-page result
     * clears it, and while it is set every pull except a pull-down only shows a toast.
     */
    private boolean isend =  false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nearstore);
        context = this;
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // From KitKat on, the window draws under a translucent status bar. The empty statusBarTV
        // is set to the status bar's height so the layout's content starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
        }
        // Order matters here. initData needs the coordinates from initBefor and the views and
        // animationDrawable from initView, and the listeners must be attached to views that
        // already exist.
        initBefor();
        initView();
        SetListener();
        initData();
    }

    /**
     * 1.读取保存的用户经纬度
     */
    private void initBefor() {
        longitude = UserUtils.getUserLongitudeSharedPrefenrese(context);
        latitude = UserUtils.getUserLatitudeSharedPrefenrese(context);
    }

    private void initData() {
        // Without a connection, no request is sent. The panel shows the no-network state with a
        // retry label instead.
        if (!Utils.netIsConnect(this)) {
            animationDrawable.stop();
            ivLoad.clearAnimation();
            LogUtil.e("info", "没有网络连接！");
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.no_network));
            tvReload.setVisibility(View.VISIBLE);
            ivLoad.setBackgroundResource(R.drawable.no_network_img);
            tvReload.setText(R.string.checknet_refresh);
            checknet_tip_tv.setVisibility(View.VISIBLE);
            // Undoes the increment from a pull-up. For example, a pull-up that moved page from 2
            // to 3 puts it back to 2, so tapping retry asks for page 3 again.
            if (isRefreshing && page > 1) page--;
            // Closes the pull indicator and clears isRefreshing, because no handler message will
            // arrive to do it.
            near_list.onRefreshComplete();
            isRefreshing = false;
        } else {
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.loading));
            tvReload.setVisibility(View.GONE);
            // Replaces the error picture with the progress animation. The next line re-reads the
            // drawable so that later stop() calls act on it.
            ivLoad.setBackgroundResource(R.anim.progress_round);
            checknet_tip_tv.setVisibility(View.GONE);
            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            String url = Utils.baseUrlGetFromStringXML(context) + "/storeFront/getNearStorePage.jhtml";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("longitude", longitude));
                params.add(new BasicNameValuePair("latitude", latitude));
            // The page number is sent both as the pageNum parameter and as a separate argument, so
            // the result can be handled as either a first page or an appended page.
            params.add(new BasicNameValuePair("pageNum",  page + ""));
            params.add(new BasicNameValuePair("pageSize",   pageSize + ""));
            new AllNetBiz().NearStoreNetBiz(url, params,page, context);
        }
    }

    /**
     * 根据搜索的内容  获取数据
     */
    private void getsrechData() {
        // Search request. It has no page parameters and uses the three-argument NearStoreNetBiz.
        // It does not show the loading panel, so the screen stays as it is until a message
        // arrives.
        String url = Utils.baseUrlGetFromStringXML(context) + "/storeFront/searchStoreList.jhtml";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("searchval", str_content));
        new AllNetBiz().NearStoreNetBiz(url, params, context);
    }

    private void initView() {
        near_back = (ImageView) findViewById(R.id.near_back);
        near_search = (ImageView) findViewById(R.id.near_search);
        near_more = (ImageView) findViewById(R.id.near_more);
        near_edit_serch_store = (EditText) findViewById(R.id.near_edit_serch_store);
        text_serch_store = (TextView) findViewById(R.id.text_serch_store);
        near_list = (PullToRefreshListView) findViewById(R.id.near_list);

        // BOTH allows a pull-down (reload page 1) and a pull-up (next page). Message 3 later
        // narrows this to pull-down only.
        near_list.setMode(PullToRefreshBase.Mode.BOTH);
        near_list.getRefreshableView().setDivider(null);
        near_list.getRefreshableView().setSelector(android.R.color.transparent);
        issearch =  false;
        llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvReload = (TextView) findViewById(R.id.tvReload);
        checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
        checknet_tip_tv.setVisibility(View.GONE);
        // The layout's ivLoad background is cast to AnimationDrawable, so the animation runs
        // before the first request is even built.
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        animationDrawable.start();
    }

    private void SetListener() {
        // 重试
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads whatever page holds at that moment, which is 1 or the page that
                // failed.
                initData();
            }
        });
        // 上拉下拉刷新
        near_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                                               @Override
                                               public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                                   // A pull-up after the last page never reaches a
                                                   // request. A pull-down always passes this check, so
                                                   // it can reload even when isend is set.
                                                   if (!isend || near_list.isHeaderShown()) {
                                                       if (!isRefreshing) {
                                                           isRefreshing = true;
                                                           // In nearby mode, the header triggers a reload of
                                                           // page 1 and the footer triggers the next page. In
                                                           // search mode, only the header repeats the search.
                                                           if(!issearch){
                                                               if (near_list.isHeaderShown()) {
                                                                   page = 1;
                                                                   initData();
                                                               } else if (near_list.isFooterShown()) {
                                                                   page++;
                                                                   initData();
                                                               }
                                                           }else {
                                                               if (near_list.isHeaderShown()) {
                                                                   getsrechData();
                                                               }
                                                           }
                                                       } else {
                                                           // No request is started here, so the indicator is
                                                           // closed by hand after 1000 ms, while the toast
                                                           // shows.
                                                           near_list.postDelayed(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   near_list.onRefreshComplete();
                                                               }
                                                           }, 1000);
                                                           ToastUtil.showShort(context, "正在加载中。。。");
                                                       }
                                                   } else {
                                                       // Same delayed close for a pull-up when isend is
                                                       // set, with a toast saying everything is loaded.
                                                       near_list.postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               near_list.onRefreshComplete();
                                                           }
                                                       }, 1000);
                                                       ToastUtil.showShort(context, "加载完成");
                                                   }



                                               }
                                           });
        near_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        near_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                intent.putExtra("content", "");
                startActivity(intent);
            }
        });
        near_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(near_more);
            }
        });
        text_serch_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_content = near_edit_serch_store.getText().toString();
                // Empty input only shows a centred toast. Otherwise the typed text is searched.
                if (str_content.equals("") || str_content == null) {
                    ToastUtil.showGravityCenter(context, "请输入搜索内容");
                } else {
                    getsrechData();
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. Its cases change views and the shared paging flags.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Codes -1 and 0 show the same no-network panel, step page back after a failed
                // pull-up and clear isRefreshing.
                case -1:
                    animationDrawable.stop();
                    ivLoad.clearAnimation();
                    LogUtil.e("info", "网络异常SEARCH_PRODUCT_FAILURE");
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.no_network));
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.no_network_img);
                    tvReload.setText(R.string.checknet_refresh);
                    checknet_tip_tv.setVisibility(View.VISIBLE);
                    near_list.onRefreshComplete();
                    if (isRefreshing && page > 1) page--;
                    isRefreshing = false;
                    break;
                case 0:
                    animationDrawable.stop();
                    ivLoad.clearAnimation();
                    LogUtil.e("info", "网络异常SEARCH_PRODUCT_FAILURE");
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.no_network));
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.no_network_img);
                    tvReload.setText(R.string.checknet_refresh);
                    checknet_tip_tv.setVisibility(View.VISIBLE);
                    near_list.onRefreshComplete();
                    if (isRefreshing && page > 1) page--;
                    isRefreshing = false;

                    near_list.onRefreshComplete();
                    break;
                // A first page replaces the whole adapter, which drops any pages appended before.
                case 1:
                    llAnimation.setVisibility(View.GONE);
                    near_list.setVisibility(View.VISIBLE);
                    near_list.onRefreshComplete();
                    isRefreshing = false;
                        ArrayList<NearContentEntity> dataEntities = (ArrayList<NearContentEntity>) msg.obj;
                        adapter = new NearDataListAdapter(dataEntities, context);
                        near_list.setAdapter(adapter);

                    // An empty first page keeps the list visible behind the no-data picture and
                    // skips the retry label.
                    if (dataEntities.size() == 0) {
                        animationDrawable.stop();
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.VISIBLE);
                        tvTip.setText(getResources().getString(R.string.search_nodata_txt));
                        tvReload.setVisibility(View.GONE);
                        ivLoad.setBackgroundResource(R.drawable.search_notdata);
                        checknet_tip_tv.setVisibility(View.GONE);
                    }
                    // Worked case: 7 items with pageSize 10 set isend, so later pull-ups only
                    // toast. Exactly 10 items leave it false, so the next pull-up asks for another
                    // page.
                    isend = false;
                    if (dataEntities.size() < pageSize) {
                        isend = true;
                    }

                    break;
                // Appends to the adapter from an earlier message 1 or 3, so it needs one of those
                // to have arrived first.
                case 2:
                    llAnimation.setVisibility(View.GONE);
                    near_list.onRefreshComplete();
                    near_list.setVisibility(View.VISIBLE);
                    isRefreshing = false;
                    ArrayList<NearContentEntity> dataList2 = (ArrayList<NearContentEntity>) msg.obj;
                    adapter.appendData(dataList2);
                    if(dataList2.size()<pageSize){
                        isend = true;
                    }
                    break;
                // Search results replace the adapter and switch to search mode. With
                // PULL_FROM_START, the footer pull is no longer offered.
                case 3:
                    llAnimation.setVisibility(View.GONE);
                    issearch = true;
                    near_list.onRefreshComplete();
                    isRefreshing = false;
                    near_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ArrayList<NearContentEntity> dataList3 = (ArrayList<NearContentEntity>) msg.obj;
                    adapter = new NearDataListAdapter(dataList3, context);
                    near_list.setAdapter(adapter);
                    near_list.setVisibility(View.VISIBLE);
                    break;
                // No-data result: hides the list and shows only the no-data picture. It leaves
                // isRefreshing unchanged.
                case 13:
                    animationDrawable.stop();
                    ivLoad.clearAnimation();
                    LogUtil.e(TAG, "没有数据");
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.search_nodata_txt));
                    tvReload.setVisibility(View.GONE);
                    ivLoad.setBackgroundResource(R.drawable.search_notdata);
                    checknet_tip_tv.setVisibility(View.GONE);
                    near_list.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

        ;
    };

    /**
     * Time in milliseconds of the last search started by the Enter key. It throttles repeat
     * searches.
     */
    private long exitTime = 0;

    public boolean dispatchKeyEvent(KeyEvent event) {

        // Handles Enter here rather than in a listener on the edit box: it hides the soft
        // keyboard, then searches the typed text.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //软键盘不自动弹出

            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), 0);
            }
            str_content = near_edit_serch_store.getText().toString();
            if (str_content == null || str_content.equals("")) {

                ToastUtil.showGravityCenter(context, "请输入搜索内容");
            } else {
                // Both the key-down and key-up events of one press arrive here. The 1000 ms gap
                // lets only one search start. For example, Enter at 5000 searches, at 5600 is
                // ignored and at 6200 searches again.
                if (System.currentTimeMillis() - exitTime > 1000) {
                    exitTime = System.currentTimeMillis();
                    getsrechData();
                }
            }
            // Consumes every Enter event, so neither the edit box nor super receives it.
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        }

        // All other keys, including Back, take the normal dispatch path.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Toggles a small menu under the more button. The window and its two click handlers are built
     * only when no cached window exists.
     */
    private void showPopwindow(View parent) {
        try {
            if (popupWindowMore == null) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gotonextinfo_more, null);
                //设置弹出窗口的宽和高
                popupWindowMore = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindowMore.setAnimationStyle(0);
                // 弹窗点击事件处理
                LinearLayout linearLayout_home = (LinearLayout) contentView.findViewById(R.id.linearLayout_home);
                LinearLayout linearLayout_find = (LinearLayout) contentView.findViewById(R.id.linearLayout_find);

                linearLayout_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindowMore.dismiss();
                        // Both entries send a broadcast with a fixed action string and then close
                        // this activity. The home entry uses TOHOMEPAGE, and the find entry uses
                        // TODISCOVERY.
                        sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
                        finish();
                    }
                });
                linearLayout_find.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindowMore.dismiss();
                        sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TODISCOVERY"));
                        finish();
                    }
                });
            }

            // A background drawable together with focusable lets a touch outside the popup dismiss
            // it and lets the popup receive clicks.
            popupWindowMore.setBackgroundDrawable(new ColorDrawable());
            //让窗口变的可以接受点击事件
            popupWindowMore.setFocusable(true);
            // If the popup is already showing, this call dismisses it and drops the cached window,
            // so the next call inflates a fresh one.
            if (popupWindowMore != null && !popupWindowMore.isShowing()) {
                popupWindowMore.showAsDropDown(parent, 18, 0);
            } else {
                popupWindowMore.dismiss();
                popupWindowMore = null;
            }
        } catch (Exception e) {
            // Any exception while building or showing the popup is only printed, and the activity
            // carries on.
            e.printStackTrace();
        }
    }
}
