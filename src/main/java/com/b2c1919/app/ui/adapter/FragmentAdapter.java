/*
 * Serves a fixed list of fragments and parallel titles to a pager, handing every fragment out
 * through getItem the same RecycledViewPool so RecyclerViews on different pages can reuse each
 * other's view holders. Page count comes from the fragment list, and each title is looked up by
 * the same index.
 */
package com.b2c1919.app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.b2c1919.app.ui.base.BaseFragment;

import java.util.List;

/**
 * Fragment适配器，各页面共用同一个RecycledViewPool
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Created once per adapter in the constructor and passed to each fragment on every getItem
     * call, so all pages share this one pool.
     */
    RecyclerView.RecycledViewPool recycledViewPool;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each list entry must be a BaseFragment, or this cast throws ClassCastException.
        BaseFragment fragment = (BaseFragment) fragments.get(position);
        fragment.setRecycledViewPool(recycledViewPool);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must have at least as many entries as fragments, since positions run up
        // to getCount() - 1.
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
