/*
 * Slides in a panel over a dimmed background that lists the filter values for one field. When
 * enabled, the values are grouped under sticky prefix headers with a letter sidebar. The panel
 * closes on back, on toolbar navigation or on a click on the root view. Arguments are read in
 * onAttach into the fields that FilterAdapter later reads when a row is tapped. The list is sorted
 * by prefix in place on the UI loop after the view is built. onBackPressed removes the fragment
 * with a slide animation and is also called by FilterAdapter after it starts a search.
 */
package com.b2c1919.app.ui.home.category.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.util.Utils;
import com.b2c1919.app.widget.Sidebar;
import com.biz.http.R;
import com.biz.util.Lists;
import com.biz.util.SortList;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.BackPressListener;

public class FilterKeyFragment extends BaseFragment implements BackPressListener {
    LinearLayoutManager layoutManager;
    StickyRecyclerHeadersDecoration headerDecoration;
    FilterAdapter adapter;
    /**
     * Value list from the arguments; sortAndRefresh reorders this same list in place and gives it
     * to the adapter directly.
     */
    private List<ProductFilterInfo> filterInfos;
    private String title;
    public String field;
    private AppBarLayout appBar;
    private RecyclerView list;
    private Sidebar sidebar;
    private TextView floatingHeader;
    /**
     * Turns on grouping and the sidebar; it is read only in onCreateView, so onAttach must set it
     * before the view is built.
     */
    private boolean sidebarEnabled = false;
    /**
     * Forwarded by FilterAdapter.startSearch to the search screen, only when non-null.
     */
    public List<ProductSearchInfo> searchList;
    /**
     * Stays 0 when the arguments carry no category id.
     */
    public long categoryId = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.torrelin.eshop.R.layout.fragment_sticky_layout, container, false);
        // The half-transparent backdrop is applied 400 ms after creation, and onBackPressed resets
        // it to transparent before removing the panel.
        root.postDelayed(() -> setDimmedBackground(root), 400);
        // A click that reaches the root view itself closes the panel.
        root.setOnClickListener(v -> onOutsideClick(v));
        Utils.setStatusBarRectHeight(root);
        appBar = (AppBarLayout) findViewById(root, R.id.appbar);
        toolbar = (Toolbar) findViewById(root, com.torrelin.eshop.R.id.toolbar);
        list = (RecyclerView) findViewById(root, R.id.list);
        sidebar = (Sidebar) findViewById(root, com.torrelin.eshop.R.id.sidebar);
        floatingHeader = (TextView) findViewById(root, com.torrelin.eshop.R.id.floating_header);

        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        toolbar.setTitle(title == null ? "" : title);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // Fixes the toolbar at 48 dp and uses the same value as its minimum height.
        layoutParams.height = com.biz.util.Utils.dip2px(48);
        toolbar.setMinimumHeight(layoutParams.height);
        toolbar.setLayoutParams(layoutParams);

        adapter = new FilterAdapter(this);
        // 处理分区
        if (sidebarEnabled) {
            sidebar.setTextView(floatingHeader);
            sidebar.setOnTouchingLetterChangedListener(s -> filterByLetter(s));

            headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
            list.addItemDecoration(headerDecoration);
            // 添加分组监听事件
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headerDecoration.invalidateHeaders();
                }
            });
        } else {
            sidebar.setVisibility(View.GONE);

        }
        list.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        // Posted so sorting runs after the adapter is attached below; until then the list is
        // empty.
        list.post(() -> sortAndRefresh());
        list.setAdapter(adapter);
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_eeeeee)
                .showLastDivider()
                .build());
        return root;
    }

    /**
     * Scans data positions from the top and scrolls to the first item whose prefix begins with the
     * touched letter. The comparison is case-sensitive, so the letter "B" does not match the
     * prefix "b". With no match, the list and the floating header stay unchanged.
     */
    private void filterByLetter(String letter) {
        final int count = adapter.getItems().size();
        boolean found = false;
        for (int i = 0; i < count && !found; i++) {
            ProductFilterInfo info = (ProductFilterInfo) adapter.getItem2(i);
            String upperCase = info.getPrefix();
            if (String.valueOf(upperCase.charAt(0)).contains(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                found = true;
                floatingHeader.setText(letter);
                floatingHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sorts a copy by prefix in ascending order, then clears and refills filterInfos, so the list
     * from the arguments is itself reordered. A null list becomes an empty one, so the adapter
     * always receives a list.
     */
    private void sortAndRefresh() {
        if (filterInfos == null) {
            filterInfos = Lists.newArrayList();
        }
        List<ProductFilterInfo> brands = Lists.newArrayList();
        brands.addAll(filterInfos);
        SortList<ProductFilterInfo> sortUtil = new SortList();
        sortUtil.Sort(brands, "getPrefix", "asc");
        filterInfos.clear();
        filterInfos.addAll(brands);
        adapter.setItems(filterInfos);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onOutsideClick(View view) {
        onBackPressed();
    }

    private static void setDimmedBackground(View view) {
        view.setBackgroundResource(R.color.color_transparent_half);
    }

    /**
     * Returns false when the fragment is not attached, leaving the caller to handle back. The
     * backdrop is cleared first so it does not stay dark during the right_out animation.
     * commitAllowingStateLoss lets the removal go through even after the activity's state has been
     * saved.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (isAdded()) {
            getView().setBackgroundResource(R.color.color_transparent);
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(com.torrelin.eshop.R.anim.right_in, com.torrelin.eshop.R.anim.right_out).remove(this).commitAllowingStateLoss();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Missing arguments leave every field at its default: no list, no title, categoryId 0 and
        // the sidebar off.
        Bundle args = getArguments();
        if (args != null) {
            filterInfos = args.getParcelableArrayList("KEY_LIST");
            title = args.getString("KEY_TITLE");
            field = args.getString("KEY_FIELD");
            categoryId = args.getLong("KEY_CATEGORY_ID",0);
            searchList = args.getParcelableArrayList("KEY_SEARCH_LIST");
            sidebarEnabled = args.getBoolean("KEY_BOOLEAN", false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
