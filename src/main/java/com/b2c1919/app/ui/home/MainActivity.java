/*
 * Concrete home screen with five tabs inside a DrawerLayout whose side frame holds either a
 * shop-list fragment (home tab) or a filter-list fragment (category tab). initTabs replaces the
 * base setup: it sets the layout, adds a drawer listener, adds both side fragments once under
 * class-name tags, builds the tabs and then calls trackTabClick for the first tab. On each tab
 * change, trackTabClick shows the matching side fragment and hides the other, sets the drawer
 * lock, and for the drink tab opens DrinkActivity. The drawerLocked flag is applied only on the
 * home tab; category always unlocks the drawer, and any other tab except drink locks it closed.
 */
package com.b2c1919.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.b2c1919.app.event.CategoryFilterEvent;
import com.b2c1919.app.event.DrawerCloseEvent;
import com.b2c1919.app.ui.cart.NewCartFragment;
import com.b2c1919.app.ui.home.category.CategoryFragment;
import com.b2c1919.app.ui.home.category.filter.FilterListFragment;
import com.b2c1919.app.ui.home.drink.DrinkActivity;
import com.b2c1919.app.ui.home.fragment.DepotListFragment;
import com.b2c1919.app.ui.home.fragment.NewHomeFragment;
import com.b2c1919.app.ui.home.fragment.ToolbarFragment;
import com.b2c1919.app.ui.home.usercenter.UserCenterFragment;
import com.b2c1919.app.widget.FragmentTabHost;
import com.biz.widget.BadgeView;
import com.torrelin.eshop.R;

import java.util.ArrayList;

import unnamed.MainTab;

public class MainActivity extends FragmentTabsActivity {

    /**
     * Assigned at the start of initTabs, before any code that uses it.
     */
    public DrawerLayout drawerLayout;

    /**
     * The lock choice applied whenever the home tab is shown; it stays false unless
     * setDrawerLocked sets it.
     */
    private boolean drawerLocked;

    private void addTabFragment(Fragment mFragment, int position, String fragmentName, FragmentTransaction ft) {

        // There are three cases. A fragment already added is shown. An existing fragment that is
        // not attached is added under fragmentName. A missing fragment is created for home
        // (DepotListFragment with an empty list) or for category (FilterListFragment), and any
        // other position adds nothing.
        if (mFragment != null) {

            if (mFragment.isAdded()) {

                ft.show(mFragment);
            } else {

                ft.add(R.id.filter_frame_holder, mFragment, fragmentName);
            }
        } else {

            if (position == MainTab.home.ordinal()) {

                // 加入首页的fragment
                ft.add(R.id.filter_frame_holder, DepotListFragment.newInstance(new ArrayList()), fragmentName);

            } else if (position == MainTab.category.ordinal()) {

                // 添加分类的fragment
                ft.add(R.id.filter_frame_holder, FilterListFragment.newInstance(), fragmentName);
            }

        }
    }

    private void hideTabFragment(Fragment mFragment, FragmentTransaction ft) {

        // Null or unattached fragments are skipped, so callers can pass lookups that found
        // nothing.
        if (mFragment != null && mFragment.isAdded()) {

            // 隐藏
            ft.hide(mFragment);

        }
    }

    @Override
    protected View createTabView(int curTab) {

        final View view = getLayoutInflater().inflate(R.layout.tab_view_item, null);

        final ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(tabIcons[curTab]);

        final TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(tabTitles[curTab]);
        textView.setTextColor(getResources().getColorStateList(R.color.color_tab_bottom_selector));

        BadgeView redDot = (BadgeView) view.findViewById(R.id.text_unread);
        // Each tab's badge starts hidden; only the cart tab's badge is kept in cartBadge for the
        // cart and login events.
        redDot.setVisibility(View.GONE);

        // The cart tab is recognised by its title equalling the tab_cart string, so the title
        // array and that string must match exactly.
        if (tabTitles[curTab].equals(getString(R.string.tab_cart))) {

            cartBadge = redDot;
        }

        // The drink tab shows no title text; its entry in tabIcons is a transparent colour.
        if (tabTitles[curTab].equals(getString(R.string.tab_drink))) {

            textView.setText("");

        }

        return view;
    }

    /**
     * Applies the lock at once and remembers it for the next time trackTabClick shows the home
     * tab.
     */
    public void setDrawerLocked(boolean isLocked) {

        // 默认否
        drawerLocked = isLocked;

        if (drawerLocked) {

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    protected void trackTabClick(int current) {
        // super runs first, so the analytics hit is sent before any fragment or activity change.
        super.trackTabClick(current);

        if (current == MainTab.drink.ordinal()) {

            // The drink tab opens DrinkActivity with KEY_BOOLEAN set and no transition, and it
            // leaves the drawer lock unchanged.
            Intent intent = new Intent(this, DrinkActivity.class);
            intent.putExtra("KEY_BOOLEAN", true);
            startActivityNoTransition(intent);

        } else if (current == MainTab.home.ordinal()) {

            // 第一步，查看是否有filter的fragment，如果有filter的fragment则隐藏
            final Fragment mFilterFragment = getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName());

            // 第二步，查看是否有店铺列表的fragment
            final Fragment mDepotFragment = getSupportFragmentManager().findFragmentByTag(DepotListFragment.class.getSimpleName());

            // The hide and the show go into one transaction committed with
            // commitNowAllowingStateLoss, so both take effect synchronously and later tag lookups
            // see the result.
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // 第一步隐藏分类fragment
            hideTabFragment(mFilterFragment, ft);

            // 第二步加入首页fragment
            addTabFragment(mDepotFragment, current, DepotListFragment.class.getSimpleName(), ft);
            ft.commitNowAllowingStateLoss();

            // 按锁定状态设置侧边栏
            if (drawerLocked) {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            } else {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

        } else if (current == MainTab.category.ordinal()) {

            // 第一步，查看是否有filter的fragment，如果有filter的fragment则隐藏
            final Fragment mFilterFragment = getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName());

            // 第二步，查看是否有店铺列表的fragment
            final Fragment mDepotFragment = getSupportFragmentManager().findFragmentByTag(DepotListFragment.class.getSimpleName());

            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // 隐藏首页列表
            hideTabFragment(mDepotFragment, ft);

            // 加入分类的fragment
            addTabFragment(mFilterFragment, current, FilterListFragment.class.getSimpleName(), ft);
            ft.commitNowAllowingStateLoss();

            // Category always unlocks the drawer, whatever drawerLocked holds.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        } else {

            // 上锁侧边栏
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void initTabs() {

        // The base initTabs is not called. This override repeats its steps with its own layout,
        // and it must set drawerLayout before trackTabClick runs at the end.
        setContentView(R.layout.activity_fragment_tabs_drink);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // 侧边栏关闭时弹出返回栈
                if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    // popBackStackImmediate removes only the top entry and does so synchronously.
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Five icons in tab order, the third being the drink tab's transparent colour. The
        // tab_home array must hold five titles in the same order, since setupTabs and
        // createTabView read them by index.
        tabIcons = new Integer[]{
                R.drawable.ic_home_selector,
                R.drawable.ic_find_selector,
                com.biz.http.R.color.color_transparent,
                R.drawable.ic_cart_selector,
                R.drawable.ic_me_selector};

        // 分类筛选的fragment
        final Fragment mFilterFragment = FilterListFragment.newInstance();

        // 店铺列表的fragment
        final Fragment mDepotFragment = DepotListFragment.newInstance(new ArrayList());

        // These tags are the ones trackTabClick and getDepotListFragment look up. The commit
        // runs immediately, and restored fragments are reused instead of added again.
        if (getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.filter_frame_holder, mFilterFragment, FilterListFragment.class.getSimpleName()).add(R.id.filter_frame_holder, mDepotFragment, DepotListFragment.class.getSimpleName()).commitNow();
        }


        // Position i here pairs with tabTitles[i] and tabIcons[i], and trackTabClick reads it as
        // MainTab.values()[i].
        tabClasses = new Class[]{

                NewHomeFragment.class,

                CategoryFragment.class,

                ToolbarFragment.class,

                NewCartFragment.class,

                UserCenterFragment.class};

        tabTitles = getResources().getStringArray(R.array.array_tab_home);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);

        setupTabs();

        // 避免第一屏不触发setOnTabChangedListener
        trackTabClick(tabHost.getCurrentTab());
    }

    /**
     * Returns null until the side fragment has been added under its class-name tag.
     */
    public Fragment getDepotListFragment() {

        return getSupportFragmentManager().findFragmentByTag(DepotListFragment.class.getSimpleName());
    }

    public boolean isDrawerLocked() {
        return drawerLocked;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back presses are handled in order: first a back-stack entry is popped, then an open end
        // drawer is closed, and only after that does the press fall through to the base helpers
        // and the press-twice exit.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {

            getSupportFragmentManager().popBackStackImmediate();
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {

            // 返回时如果侧边栏打开了，则关闭侧边栏
            drawerLayout.closeDrawers();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onEventMainThread(CategoryFilterEvent actionEvent) {

        // Both events only close the drawers; they arrive because the base onCreate registers this
        // activity with EventBus.
        drawerLayout.closeDrawers();
    }

    public void onEventMainThread(DrawerCloseEvent drawerAction) {

        drawerLayout.closeDrawers();
    }
}
