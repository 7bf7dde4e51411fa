/*
 * Shows the user's coupons in three fixed tabs (unused, used and expired), each a
 * BaseCouponListFragment subclass in a ViewPager linked to a TabLayout. onCreate fills titles and
 * fragments in the same index order and only then calls setupTabs, which needs both lists.
 */
package com.b2c1919.app.ui.coupon.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.biz.util.Lists;
import com.torrelin.eshop.R;

import java.util.List;

public class CouponActivity extends BaseActivity  {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = Lists.newArrayList();
    FragmentAdapter pagerAdapter;
    @NonNull protected List<String> titles;


    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With an offscreen limit equal to the page count, here 3, the pager keeps all three tab
        // fragments alive instead of recreating them on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_layout);
        mToolbar.setTitle(R.string.title_my_coupon);
        tabLayout = (TabLayout)findViewById(R.id.tab);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // The titles at index 0, 1 and 2 must line up with the fragments added below.
        titles = Lists.newArrayList(getString(R.string.unused),getString(R.string.used),getString(R.string.expired));
        fragments.add(new CouponUnUsedFragment());
        fragments.add(new CouponUsedFragment());
        fragments.add(new CouponExpiredFragment());
        setupTabs();
    }
}
