/*
 * Base for the tabbed home screen. onCreate registers with EventBus, builds a CartCountFetcher,
 * sets up the tab host through initTabs and then routes the launching intent with handleIntent, in
 * that order because handleIntent needs tabHost. Subclasses supply createTabView and may override
 * initTabs and trackTabClick; each tab is read as a MainTab by its position, so tab order must
 * follow the enum order. Links and openTab choose a tab by MainTab name in a query parameter. The
 * cart badge follows cart and login events, and back presses go first to registered fragment
 * helpers, then to a press-twice-to-exit rule.
 */
package com.b2c1919.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.cart.NewCartFragment;
import com.b2c1919.app.ui.home.category.CategoryFragment;
import com.b2c1919.app.ui.home.fragment.HomeFragment;
import com.b2c1919.app.ui.home.usercenter.UserCenterFragment;
import com.b2c1919.app.widget.FragmentTabHost;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.BadgeView;

import de.greenrobot.event.EventBus;

import unnamed.FragmentTabsActivityRunnable;
import unnamed.FragmentTabsTabChangeListener;
import unnamed.CartCountFetcher;
import unnamed.MainTab;

public abstract class FragmentTabsActivity extends BaseActivity {

    protected FragmentTabHost tabHost;

    protected Class[] tabClasses;

    protected String[] tabTitles;

    protected Integer[] tabIcons;

    /**
     * Badge on the cart tab. It is set by a subclass's createTabView and stays null when no tab
     * claims it, in which case the event handlers leave it alone.
     */
    protected BadgeView cartBadge;

    protected CartCountFetcher userStateHelper;

    /**
     * Arms the two-press exit: while true, the next back press only shows the toast.
     */
    protected Boolean firstBackPress = true;

    /**
     * Last tab position read from tabHost in saveCurrentTab; restoreCurrentTab selects it again.
     */
    protected int currentTab = 0;

    public static void launchHome(Activity activity) {
        // Relaunches this package's main entry with REORDER_TO_FRONT and CLEAR_TOP, so an existing
        // instance is brought forward and activities above it are cleared. It passes on the
        // caller's intent data so handleIntent can act on it.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setPackage(activity.getPackageName());
        if (activity.getIntent().getData() != null) {
            i.setData(activity.getIntent().getData());
        }
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    public static void openTab(Activity activity, int resId) {
        openTab(activity, resId, true);
    }

    public static void openTab(Activity activity, int resId, boolean withAnim) {
        Intent intent = new Intent("1919.intent.action.VIEW");
        // resId is used as an index into MainTab.values(), not as a resource id. The constant's
        // text becomes the index parameter, which handleIntent turns back with MainTab.valueOf, so
        // the two must agree. With the enum's default text, passing MainTab.cart.ordinal() gives
        // index=cart. An index outside the enum throws.
        intent.setData(Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=" + MainTab.values()[resId]));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        activity.overridePendingTransition(com.torrelin.eshop.R.anim.left_in, com.torrelin.eshop.R.anim.right_out);
    }

    /**
     * Static entry points that take the activity, so objects outside the class can reach the
     * private helpers.
     */
    public static void resetBackPressed(FragmentTabsActivity fragmentTabsActivity) {
        fragmentTabsActivity.resetBackPressed();
    }

    public static void saveCurrentTab(FragmentTabsActivity fragmentTabsActivity, String tabId) {
        fragmentTabsActivity.saveCurrentTab(tabId);
    }

    private void saveCurrentTab(String tabId) {
        // The position comes from tabHost and is also stored in the intent as KEY_ID, the extra
        // that handleIntent falls back to when no tab link matches.
        currentTab = tabHost.getCurrentTab();
        getIntent().putExtra("KEY_ID", currentTab);
        // 切换tab时触发统计
        trackTabClick(currentTab);
    }

    private void resetBackPressed() {
        firstBackPress = true;
    }

    protected abstract View createTabView(int curTab);

    public void restoreCurrentTab() {
        tabHost.setCurrentTab(currentTab);
    }

    protected void handleIntent(Intent intent) {
        // Checks run in order. The tab link picks its tab by MainTab name, and an unknown name
        // makes valueOf throw. The cart and classification paths pick fixed tabs. Next, a KEY_ID
        // extra selects a raw position. Only after all these is any other link passed to startUrl.
        if (intent.getData() != null && intent.getData().getPath().startsWith("/b2c1919/tab")) {
            String target = intent.getData().getQueryParameter("index");
            tabHost.setCurrentTab(MainTab.valueOf(target).ordinal());
        } else if (intent.getData() != null && intent.getData().getPath().startsWith("/b2c1919/shopcart/goShopCart.do")) {
            tabHost.setCurrentTab(MainTab.cart.ordinal());
        } else if (intent.getData() != null && intent.getData().getPath().startsWith("/b2c1919/product/init_classification.do")) {
            tabHost.setCurrentTab(MainTab.category.ordinal());
        } else if (intent.hasExtra("KEY_ID")) {
            int index = intent.getIntExtra("KEY_ID", 0);
            tabHost.setCurrentTab(index);
        } else if (intent.getData() != null) {
            // 其他链接交给startUrl处理
            startUrl(intent.getData().toString());
        }
    }

    public FragmentTabHost getTabHost() {
        return tabHost;
    }

    protected void trackTabClick(int current) {
        // The position is mapped straight to a MainTab, so it must lie within the enum; a constant
        // with no case, such as home, sends no analytics hit.
        MainTab mainTab = MainTab.values()[current];

        switch (mainTab) {
            case category:
                AppAnalyticsUtil.customerHit(getString(com.torrelin.eshop.R.string.mall_event_click_tab_category),0L,getClass().getSimpleName(),null);
                break;
            case cart:
                AppAnalyticsUtil.customerHit(getString(com.torrelin.eshop.R.string.mall_event_click_tab_cart),0L,getClass().getSimpleName(),null);
                break;
            case userCenter:
                AppAnalyticsUtil.customerHit(getString(com.torrelin.eshop.R.string.mall_event_click_tab_user),0L,getClass().getSimpleName(),null);
                break;
            case drink:
                AppAnalyticsUtil.customerHit(getString(com.torrelin.eshop.R.string.mall_event_click_tab_drink),0L,getClass().getSimpleName(),null);
                break;
        }
    }

    public void setupTabs() {
        // One tab is added per title, and tabClasses is read at the same index, so it must be at
        // least as long as tabTitles.
        for (int index = 0; index < tabTitles.length; index++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[index]).setIndicator(createTabView(index));
            tabHost.addTab(tabSpec, tabClasses[index], null);
        }
        // The listener is attached only after all tabs have been added.
        tabHost.setOnTabChangedListener(FragmentTabsTabChangeListener.create(this));
    }

    protected void initTabs() {

        tabClasses = new Class[]{
                HomeFragment.class,
                CategoryFragment.class,
                NewCartFragment.class,
                UserCenterFragment.class};

        tabTitles = getResources().getStringArray(com.torrelin.eshop.R.array.array_tab_home);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), com.torrelin.eshop.R.id.realtabcontent);
        tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);

        setupTabs();
        // 避免第一屏不触发setOnTabChangedListener
        trackTabClick(tabHost.getCurrentTab());
    }

    @Override
    public void onBackPressed() {

        /**
         * 判断fragmentBackHelperList中是否还有需要处理back事件的fragment，处理就返回，否则继续
         */
        for (int index = fragmentBackHelperList.size() - 1; index > -1; index--) {
            // The list is walked from its end, so the most recently added helper is asked first.
            if (fragmentBackHelperList.get(index).onBackPressed()) {
                return;
            }
        }

        // On the first press the code shows a toast, disarms the flag and posts a runnable built
        // from this activity to run after 3500 ms. A second press while still disarmed finishes
        // every activity in this task's affinity and brings up the launcher's home screen.
        if (firstBackPress) {
            ToastUtils.showLong(getActivity(), getString(com.torrelin.eshop.R.string.toast_back_again));
            firstBackPress = false;
            tabHost.postDelayed(FragmentTabsActivityRunnable.create(this), 3500);
        } else {
            ActivityCompat.finishAffinity(this);
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The status bar colour is set only on Lollipop and later, where Window.setStatusBarColor
        // exists, and before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getColors(com.torrelin.eshop.R.color.color_transparent_30));
        }

        super.onCreate(savedInstanceState);

        // This registration is undone in onDestroy; the onEventMainThread methods receive events
        // only between the two.
        EventBus.getDefault().register(this);

        getWindow().setBackgroundDrawable(null);

        userStateHelper = new CartCountFetcher(this);

        initViewModel(userStateHelper);

        initTabs();

        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CartAddEvent event) {

        // Badge rules: productId <= 0 with count > 0 shows the count, so productId 0 and count 3
        // shows 3. A null event, or productId <= 0 with count <= 0, hides the badge. Any productId
        // > 0 leaves the badge as it is.
        if (event != null && event.productId <= 0 && event.count > 0) {

            // 如果咩有购物车的badge不做处理
            if (cartBadge != null) {

                cartBadge.setVisibility(View.VISIBLE);

                cartBadge.setText(event.count + "");
            }

        } else if (event == null || event.productId <= 0) {

            // 如果咩有购物车的badge不做处理
            if (cartBadge != null) {

                cartBadge.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(LoginEvent event) {

        // A login refreshes the count through CartCountFetcher; a logout or a null event hides the
        // badge at once.
        if (event != null && event.isLogin) {

            // 刷新一次的badge
            if (userStateHelper != null) {

                userStateHelper.refreshCartCount();
            }
        } else {

            // 如果咩有购物车的badge不做处理
            if (cartBadge != null) {

                cartBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in saveCurrentTab, see the new
        // intent instead of the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        //刷新一次就行
        if (userStateHelper != null) {

            userStateHelper.refreshCartCount();
        }
    }
}
