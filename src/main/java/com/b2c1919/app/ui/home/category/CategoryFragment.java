/*
 * Hosts a tab strip and a view pager holding one NewCategoryChildFragment per top-level category,
 * with a search box that opens the search screen. onAttach creates the CategoriesPresenter,
 * onActivityCreated posts the first loadCategories call, and the result goes to renderCategories,
 * which builds the pages, tabs and listeners and then selects a tab from the launching deep link.
 * hasData records whether any categories loaded. When the fragment is shown again, onHiddenChanged
 * reloads if nothing loaded, otherwise it reapplies the deep-link tab.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.b2c1919.app.model.entity.CategoriesInfo;
import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.CategoriesPresenter;

public class CategoryFragment extends BaseFragment {

    private AppBarLayout appBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, kept index-aligned with fragments and categoryIds; all three lists are rebuilt
     * together in renderCategories.
     */
    protected @NonNull List<String> titles;
    private List<Fragment> fragments;
    /**
     * Stays null until the first render, and selectTabFromIntent checks for that before matching
     * ids.
     */
    private List<Long> categoryIds;
    private FragmentAdapter pagerAdapter;
    private CategoriesPresenter presenter;
    /**
     * Set true by a render with at least one category and false on error; onHiddenChanged reads it
     * to choose between reloading and reselecting.
     */
    private boolean hasData;

    @Override
    public void error(String message) {
        // Clearing the flag makes the next show of this fragment request the categories again.
        setHasData(false);
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean getHasData() {
        return hasData;
    }

    private void initViews() {
    }

    public void loadCategories() {
        presenter.loadCategories(this::renderCategories);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts 100 ms after the activity is created; getView is non-null here because
        // onCreateView always returns an inflated view.
        getView().postDelayed(() -> loadCategories(), 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new CategoriesPresenter(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_layout, container, false);
        view.setBackgroundResource(com.biz.http.R.color.color_background);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible acts: it reloads when no data exists, otherwise it
        // reapplies the deep-link tab.
        if (!hidden && !getHasData()) {
            loadCategories();
        } else if (!hidden && getHasData()) {
            selectTabFromIntent();
        }

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((EditText) findViewById(view, R.id.edit_search))
                .setOnClickListener(this::openSearch);
        com.b2c1919.app.util.Utils.setStatusBarRectHeight(view);
        appBar = (AppBarLayout) view.findViewById(com.biz.http.R.id.appbar);
        // toolbar is not declared in this class and is assigned to the field supplied by the base
        // class.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        initViews();
    }

    private void renderCategories(List<CategoriesInfo> categories) {
        fragments = Lists.newArrayList();
        titles = Lists.newArrayList();
        categoryIds = Lists.newArrayList();
        for (int i = 0; i < categories.size(); i++) {
            // The position i is passed to each child, which compares it with the selected tab so
            // that only the visible page reacts to the shared filter drawer.
            NewCategoryChildFragment fragment = NewCategoryChildFragment.newInstance(categories.get(i).id, i);
            titles.add(categories.get(i).title);
            fragments.add(fragment);
            categoryIds.add(categories.get(i).id);
        }


        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        // More than five categories make the tabs scrollable; for example 6 gives scrollable and 5
        // gives fixed-width tabs.
        tabLayout.setTabMode(categories.size() > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every category page stays alive once created instead
        // of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppAnalyticsUtil.customerHit(getString(R.string.mall_event_click_first_category),
                        0,
                        getClass().getSimpleName(),
                        null);
                // The cast holds because renderCategories adds only NewCategoryChildFragment
                // instances, in tab order.
                NewCategoryChildFragment fragment = (NewCategoryChildFragment) fragments.get(tab.getPosition());
                fragment.reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving a tab pops one entry from the fragment back stack if any exists.
                if (getFragmentManager().getBackStackEntryCount() != 0) {
                    getFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // hasData is true only when at least one category came back.
        setHasData(titles.size() > 0 ? true : false);
        selectTabFromIntent();
    }

    private void openSearch(View view) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
        startActivity(intent);
    }

    // Selects the tab whose category id is given by the launching deep link.
    private void selectTabFromIntent() {
        // Two deep-link forms are accepted: a path under /b2c1919/tab reads the id from the "id"
        // query parameter, while the classification path reads it from "categoryId".
        if (categoryIds != null && getActivity().getIntent().getData() != null
                && getActivity().getIntent().getData().getPath().startsWith("/b2c1919/tab")) {
            long cid = Utils.getLong(getActivity().getIntent().getData().getQueryParameter("id"));
            int size = categoryIds.size();
            for (int i = 0; i < size; i++) {
                if (cid == categoryIds.get(i)) {
                    // The first matching category wins; when nothing matches, the pager stays on
                    // its current page.
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        } else if (categoryIds != null && getActivity().getIntent().getData() != null
                && getActivity().getIntent().getData().getPath().startsWith("/b2c1919/product/init_classification.do")) {
            long cid = Utils.getLong(getActivity().getIntent().getData().getQueryParameter("categoryId"));
            int size = categoryIds.size();
            for (int i = 0; i < size; i++) {
                if (cid == categoryIds.get(i)) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }


    }
}
