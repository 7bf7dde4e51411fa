/*
 * Shows a full-screen list of the values for one product filter field, with an "all" entry at the
 * top. When the field uses prefixes, it also shows alphabetical sticky headers and a letter
 * sidebar for jumping. The ProductSearchInfo passed under "KEY_FIELD" supplies the title, field
 * name and values. The values appear first as given and are replaced on the next UI loop by a copy
 * sorted by prefix. Choosing a row posts a ProductFilterEvent on the default EventBus and pops
 * this fragment off the back stack. The inner adapter offsets every data index by one to make room
 * for the "all" row, and filterByLetter relies on the same offset.
 */
package com.b2c1919.app.ui.home.category.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.event.ProductFilterEvent;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.Sidebar;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SortList;
import com.biz.util.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class FilterBrandFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView backView;
    private Sidebar sidebar;
    private TextView floatingHeader;
    private FilterItemListAdapter adapter;
    private StickyRecyclerHeadersDecoration headerDecoration;
    /**
     * Arguments for this screen; this is null when no arguments were given, in which case the
     * fragment pops itself in onViewCreated.
     */
    private ProductSearchInfo searchInfo;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_sidebar_item_layout, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        titleView = (TextView)root.findViewById(R.id.txt_title);
        backView = (ImageView) root.findViewById(R.id.img_back);
        sidebar = (Sidebar) findViewById(root, R.id.sidebar);
        floatingHeader = (TextView) findViewById(root, R.id.floating_header);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration build = new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.color_cccccc).size(1).build();
        recyclerView.addItemDecoration(build);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            searchInfo = getArguments().getParcelable("KEY_FIELD");
            titleView.setText(searchInfo.label);
        }
        // Letter jumping only fits letter headers, so the sidebar is wired up only for fields
        // flagged usePrefix and is hidden otherwise.
        if (searchInfo != null && searchInfo.usePrefix) {
            sidebar.setTextView(floatingHeader);
            sidebar.setOnTouchingLetterChangedListener(s -> filterByLetter(s));
        } else {
            sidebar.setVisibility(View.GONE);
        }
        adapter = new FilterItemListAdapter(getActivity());
        // The observer reads headerDecoration at callback time, so it can be registered before the
        // decoration is built. It clears the cached headers whenever the adapter reports a
        // whole-list change, so group boundaries are recomputed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setAdapter(adapter);
        bindUi(RxUtil.click(backView), o -> onBackRequested(o));
        // Without arguments there is nothing to list, so the fragment asks to be popped
        // asynchronously.
        if (null == searchInfo) {
            getFragmentManager().popBackStack();
        } else {
            if (searchInfo.filterItems == null) {
                searchInfo.filterItems = Lists.newArrayList();
            }
            // Posted so it runs after the immediate setItems below. The unsorted values show first
            // and are then swapped for a sorted copy.
            recyclerView.post(() -> loadSortedItems());
            adapter.setItems(searchInfo.filterItems);
        }
    }

    /**
     * Adapter position 0 is the synthetic "all" row, and each position p greater than 0 shows data
     * item p - 1, so the item count is the data size plus one. An empty value list still shows the
     * single "all" row.
     */
    public class FilterItemListAdapter extends BaseRecyclerViewAdapter implements StickyRecyclerHeadersAdapter {

        protected FilterItemListAdapter(Context context) {
            super(context);
        }

        /**
         * Posts the field with the item's value and label, then leaves the screen at once through
         * popBack.
         */
        private void selectItem(ProductFilterInfo item, View v) {
            if (searchInfo != null) {
                EventBus.getDefault().post(new ProductFilterEvent(searchInfo.field, item.value, item.label));
            }
            popBack();
        }
        /**
         * Selecting "all" posts an empty value, with the localized "all" text as its label, for no
         * restriction on this field.
         */
        private void selectAll(View v) {
            if (searchInfo != null) {
                EventBus.getDefault().post(new ProductFilterEvent(searchInfo.field, "", getString(R.string.text_all)));
            }
            popBack();
        }

        public BaseViewHolder createHeaderHolder(ViewGroup container) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_standard_list_group_header, container, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        public BaseViewHolder createItemHolder(ViewGroup container, int type) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_filter_item_layout, container, false);
            BrandItemViewHolder holder = new BrandItemViewHolder(view);
            return holder;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHeader((BaseViewHolder) holder, position);
        }

        // Position 0 is the "all" entry; data items start at position 1
        public void bindItem(BaseViewHolder holder, int position) {
            BrandItemViewHolder itemHolder = (BrandItemViewHolder) holder;
            if (position == 0) {
                itemHolder.setTextSafe(itemHolder.titleView, getString(R.string.text_all));
                holder.itemView.setOnClickListener(v -> selectAll(v));
            } else {
                ProductFilterInfo filterInfo = (ProductFilterInfo) getItem2(position - 1);
                itemHolder.setTextSafe(itemHolder.titleView, filterInfo.label);
                if (filterInfo.highlightShow) {
                    itemHolder.titleView.setTextColor(getColor(com.biz.http.R.color.base_color));
                } else {
                    itemHolder.titleView.setTextColor(getColor(com.biz.http.R.color.black));
                }
                holder.itemView.setOnClickListener(v -> selectItem(filterInfo, v));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup container) {
            return createHeaderHolder(container);
        }

        /**
         * The sticky decoration draws no header for a negative id, and getHeaderId returns -1 for
         * position 0, so position - 1 here stays a valid data index.
         */
        public void bindHeader(BaseViewHolder holder, int position) {
            TextView titleView = (TextView) holder.itemView.findViewById(R.id.title);
            titleView.setTextColor(Color.BLACK);
            ProductFilterInfo filterInfo = (ProductFilterInfo) getItem2(position - 1);
            titleView.setText(filterInfo.getPrefix().toUpperCase());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.rightMargin = Utils.dip2px(titleView.getContext() ,16);
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
        }

        /**
         * A negative id marks the "all" row as headerless. Other rows group by their upper-cased
         * first prefix character; for example, "bmw" and "Benz" both give 66 ('B') and share one
         * header.
         */
        @Override
        public long getHeaderId(int position) {
            return position == 0 ? -1 : ((ProductFilterInfo) getItem2(position - 1)).getPrefix().toUpperCase().charAt(0);
        }
        /**
         * Maps an adapter position to a data index, clamping 0 and negatives to 0: 0 -> 0, 1 -> 0,
         * 5 -> 4.
         */
        public int toDataPosition(int position) {
            return position < 1 ? 0 : position - 1;
        }
        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int type) {
            return createItemHolder(container, type);
        }

        class BrandItemViewHolder extends BaseViewHolder {
            TextView titleView;

            public BrandItemViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.title);
            }
        }
    }

    private void onBackRequested(Object o) {
        popBack();
    }
    /**
     * Walks adapter positions 1..count, which are data indices 0..count-1, and stops at the first
     * item whose upper-cased prefix starts with the touched letter, ignoring case. Example: with
     * prefixes "a", "b", "b" and letter "b", adapter position 2 is scrolled to the top and the
     * floating header shows "b". With no match, the list does not move and the header is left
     * unchanged.
     */
    private void filterByLetter(String letter) {
        int count = adapter.getItems().size();
        boolean found = false;
        for (int i = 1; i <= count && !found; i++) {
            ProductFilterInfo info = (ProductFilterInfo) adapter.getItem2(adapter.toDataPosition(i));
            String upperCase = info.getPrefix().toUpperCase();
            if (String.valueOf(upperCase.charAt(0)).contains(letter.toUpperCase())) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(i, 0);
                found = true;
                floatingHeader.setText(letter);
                floatingHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sorts a copy by prefix in ascending order, using SortList keyed by the getPrefix method
     * name, and hands the copy to the adapter, so searchInfo.filterItems keeps its original order.
     * It needs a non-null searchInfo, and onViewCreated posts it only in that branch.
     */
    private void loadSortedItems() {
        List<ProductFilterInfo> brands = Lists.newArrayList();
        brands.addAll(searchInfo.filterItems);
        SortList<ProductFilterInfo> sortUtil = new SortList();
        sortUtil.Sort(brands, "getPrefix", "asc");
        adapter.setItems(brands);
    }

    /**
     * Pops synchronously, so the fragment is off the back stack before the click handler returns;
     * both a selection and the back button use this.
     */
    public void popBack() {
        getFragmentManager().popBackStackImmediate();
    }

}
