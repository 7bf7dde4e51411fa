/*
 * FragmentPagerAdapter whose page count comes from the titles list given at construction. With
 * more than one title and infinite set, which is the default for the two-argument constructor,
 * getCount reports Integer.MAX_VALUE so a pager can scroll endlessly; otherwise it reports the
 * real size.
 */
package com.b2c1919.app.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    List<String> titles;
    int count = 0;
    boolean infinite = true;
    private ViewGroup container;
    private final FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        // Captured once, so adding to titles later does not change the count.
        count = titles.size();
        this.fragmentManager = fm;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles, boolean infinite) {
        super(fm);
        this.titles = titles;
        this.count = titles.size();
        this.infinite = infinite;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // Example: 0 titles gives 0 and 1 title gives 1 (a single page never loops); 3 titles give
        // Integer.MAX_VALUE when infinite, otherwise 3.
        return count <= 1 ? count : (infinite ? Integer.MAX_VALUE : count);
    }
}
