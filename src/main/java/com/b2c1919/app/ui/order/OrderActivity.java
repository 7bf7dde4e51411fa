/*
 * Hosts the user's order lists as five tabs over a ViewPager: all, awaiting payment, awaiting
 * receipt, awaiting comment and refund. onCreate fills the tab titles and the fragment list in
 * matching order, then setupTabs wires the adapter and the tab strip. If the launching intent
 * carries a URI, its "index" query parameter picks the starting tab. Back calls startHomeScreen
 * with the user-center tab's ordinal instead of the default back handling.
 */
package com.b2c1919.app.ui.order;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.order.list.OrderAllListFragment;
import com.b2c1919.app.ui.order.list.OrderRefundListFragment;
import com.b2c1919.app.ui.order.list.OrderWaitCommentListFragment;
import com.b2c1919.app.ui.order.list.OrderWaitPayListFragment;
import com.b2c1919.app.ui.order.list.OrderWaitReceiveListFragment;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.MainTab;

public class OrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created in the constructor so onCreate can add to it; fragment i is labelled by tabTitles
     * entry i.
     */
    private List<Fragment> fragments;
    @NonNull
    protected List<String> tabTitles;
    FragmentAdapter pagerAdapter;

    public OrderActivity() {
        this.fragments = Lists.newArrayList();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Fixed mode makes all five tabs share the width with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count (5), so every page stays alive once created and
        // switching tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        Uri data = getIntent().getData();
        if (data != null) {
            // For example, a URI ending in ?index=2 opens the third tab, the awaiting-receipt
            // list.
            String index = data.getQueryParameter("index");
            viewPager.setCurrentItem(Utils.getInteger(index));
        }
    }

    @Override
    public void onBackPressed() {
        startHomeScreen(MainTab.userCenter.ordinal());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_layout);
        mToolbar.setTitle(R.string.title_my_order);
        // The title order must match the order of the fragments added below.
        tabTitles = Lists.newArrayList(getString(R.string.text_order_all), getString(R.string.text_waiting_pay), getString(R.string.text_wait_receive)
                , getString(R.string.text_wait_comment), getString(R.string.text_refund));
        fragments.add(new OrderAllListFragment());
        fragments.add(new OrderWaitPayListFragment());
        fragments.add(new OrderWaitReceiveListFragment());
        fragments.add(new OrderWaitCommentListFragment());
        fragments.add(new OrderRefundListFragment());
        // Must run after both lists are filled, because the adapter and the offscreen limit are
        // built from them.
        setupTabs();
    }

}
