/*
 * Shows a list of shop activities fetched from the server, with back, search and "more" buttons in
 * a custom title bar. onCreate registers a receiver for four navigation broadcasts, then binds
 * views and listeners, and then starts the network request. Results come back as messages on the
 * public handler, which builds the list adapter or shows a failure toast. The "more" popup and the
 * receiver both close the screen when the user navigates to another main section, so this page
 * does not stay in the back stack.
 */
package com.torrelin.eshop.activity.discovery.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.adapter.AllactivitiesListAdapter;
import com.torrelin.eshop.activity.mobel.entity.AllActivitiesEntity;
import com.torrelin.eshop.netbiz.AllNetBiz;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;

public class AllActivitiesActivity extends Activity {
    AllActivitiesActivity context;
    private ImageView activities_back, activities_more, activities_search;
    private ListView activities_list;
    private AllactivitiesListAdapter adapter;
    private ArrayList<AllActivitiesEntity> activitiesEntities;
    private MyBroadCastReceiver broadCastReceiver;
    public static final String TAG = "AllActivitiesActivity";
    private TextView statusBarTV;
    private PopupWindow popupWindowMore = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws; the
        // custom title comes from the layout instead.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        context = AllActivitiesActivity.this;
        setContentView(R.layout.activity_allactivities);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
        filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
        filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
        filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
        broadCastReceiver = new MyBroadCastReceiver();
        // The receiver is registered for the whole lifetime of the activity and is released only
        // in onDestroy.
        this.registerReceiver(broadCastReceiver, filter);
        // The views must be looked up before setLisenter runs, since it attaches listeners to them
        // and would hit null otherwise.
        initTitle();
        initView();

        setLisenter();
        // The request starts last, so the list view already exists when a result message reaches
        // the handler.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is required to avoid a leaked receiver. Setting the field to null stops a
        // second unregister from throwing.
        if (broadCastReceiver != null) {
            unregisterReceiver(broadCastReceiver);
            broadCastReceiver = null;
        }
        // A popup still on screen when the activity dies would leak its window, so it is dismissed
        // here.
        if (popupWindowMore != null && popupWindowMore.isShowing()) {
            popupWindowMore.dismiss();
        }
        super.onDestroy();
    }

    private void initTitle() {
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // On API 19 and later the status bar is made translucent, so content would draw under it.
        // The placeholder view is sized to the status bar height to push the title down. On older
        // versions it keeps its layout default.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The endpoint path is appended to the base URL read from string resources.
        String url = Utils.baseUrlGetFromStringXML(context) + "/shop/activity/activityLists.jhtml";
        new AllNetBiz().allActivitiesDatasBiz(url, context);
    }

    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Message codes: 1 carries an ArrayList<AllActivitiesEntity> in obj, 0 and -1 show
            // different short failure toasts, and any other code is ignored.
            switch (msg.what) {
                case 1:
                    // This is an unchecked cast. Any other obj type would throw ClassCastException
                    // here.
                    activitiesEntities = (ArrayList<AllActivitiesEntity>) msg.obj;
                    // A new adapter is built for each success message, replacing any earlier list.
                    adapter = new AllactivitiesListAdapter(activitiesEntities, context);
                    activities_list.setAdapter(adapter);
                    break;
                case 0:
                    ToastUtil.showShort(context, "服务器连接失败");
                    break;
                case -1:
                    ToastUtil.showShort(context, "查询活动列表失败");
                    break;
            }

        }

        ;
    };

    private void initView() {
        activities_back = (ImageView) findViewById(R.id.activities_back);
        activities_more = (ImageView) findViewById(R.id.activities_more);
        activities_search = (ImageView) findViewById(R.id.activities_search);

        activities_list = (ListView) findViewById(R.id.activities_list);
    }

    private void setLisenter() {
        activities_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        activities_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                startActivity(intent);
            }
        });
        activities_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is passed as the anchor, so the popup drops down from it.
                showPopwindow(activities_more);
            }
        });
    }
    //弹窗
    private void showPopwindow(View parent) {
        try {
            // The popup is built lazily on first use and reused while the field is non-null.
            if (popupWindowMore == null) {
                // 获取自定义布局文件的视图
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gotonextinfo_more, null);
                // 创建PopupWindow实例
                popupWindowMore = new PopupWindow(contentView,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Passing 0 gives no window animation.
                popupWindowMore.setAnimationStyle(0);
                // 获取控件，设置监听
                LinearLayout linearLayout_home = (LinearLayout) contentView.findViewById(R.id.linearLayout_home);
                LinearLayout linearLayout_find = (LinearLayout) contentView.findViewById(R.id.linearLayout_find);
                linearLayout_home.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before finish so its window does not outlive the
                        // activity. This activity's own receiver also gets the broadcast and calls
                        // finish again.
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
            // 控制键盘是否可以获得焦点
            popupWindowMore.setBackgroundDrawable(new ColorDrawable());

            // Focusable together with the background drawable set above lets outside touches and
            // the back key dismiss the popup.
            popupWindowMore.setFocusable(true);
            // This acts as a toggle: it shows the popup 18 px right of the anchor, or, if it is
            // already showing, dismisses it and drops the instance, so the next call inflates a
            // fresh one.
            if (popupWindowMore != null
                    && !popupWindowMore.isShowing()) {
                popupWindowMore.showAsDropDown(parent, 18, 0);

            } else {
                popupWindowMore.dismiss();
                popupWindowMore = null;
            }
        } catch (Exception e) {

            // Any failure while inflating or showing is only logged, so the button simply does
            // nothing.
            e.printStackTrace();
        }
    }

    // 广播
    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action matches no branch and is ignored.
            String action = intent.getAction();
            LogUtil.d(TAG, "action==" + action);
            // All four navigation actions have the same effect: any main-section switch, from this
            // screen or elsewhere, closes this activity.
            if (action != null
                    && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
                finish();
            } else if (action != null
                    && action
                    .equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
                finish();
            } else if (action != null
                    && action
                    .equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
                finish();
            } else if (action != null
                    && action
                    .equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
                finish();
            }
        }
    }
}
