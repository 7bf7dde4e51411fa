/*
 * Shows the choices for one product filter field, with an "All" row above them, and removes itself
 * with a slide animation. The field comes as a Parcelable argument under "KEY_FIELD", and without
 * it the fragment closes as soon as its view exists. Tapping a row posts a ProductFilterEvent on
 * EventBus with the field, the chosen value and its label, using an empty value for "All", and
 * then closes.
 */
package com.b2c1919.app.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.event.ProductFilterEvent;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

public class FilterItemFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    protected TextView titleView;

    protected ImageView backButton;

    private ProductSearchInfo searchInfo;

    protected FilterItemListAdapter listAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_filter_item_layout, container, false);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerview);
        titleView = (TextView) fragmentView.findViewById(R.id.txt_title);
        backButton = (ImageView) fragmentView.findViewById(R.id.img_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.color_cccccc)
                .size(1)
                .build();
        recyclerView.addItemDecoration(horizontalDecoration);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listAdapter = new FilterItemListAdapter(getActivity());
        recyclerView.setAdapter(listAdapter);
        bindUi(RxUtil.click(backButton), o -> onBackClicked(o));
        // 读取筛选字段并显示标题
        if (getArguments() != null) {
            // The argument's label becomes the list title; its filterItems fill the list.
            searchInfo = getArguments().getParcelable("KEY_FIELD");
            if (searchInfo != null) {
                titleView.setText(searchInfo.label);
            }
        }
        // Without a field there is nothing to show, so the fragment removes itself at once.
        if (searchInfo == null) {
            closeFragment();
        } else {
            // A null item list is replaced with an empty one, so the list still shows the single
            // "All" row.
            if (searchInfo.filterItems == null) {
                searchInfo.filterItems = Lists.newArrayList();
            }
            listAdapter.setItems(searchInfo.filterItems);
        }
    }

    private void onBackClicked(Object o) {
        closeFragment();
    }

    /**
     * Removes this fragment from its manager with right-slide animations. It always returns true.
     */
    public boolean closeFragment() {
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out)
                .remove(this)
                .commitAllowingStateLoss();
        return true;
    }

    /**
     * The adapter's rows are shifted by one: row 0 is the synthetic "All" entry, and row n shows
     * stored item n-1.
     */
    public class FilterItemListAdapter extends BaseRecyclerViewAdapter {

        protected FilterItemListAdapter(Context context) {
            super(context);
        }

        private void onAllItemClicked(View view) {
            if (searchInfo != null) {
                EventBus.getDefault().post(new ProductFilterEvent(searchInfo.field, "", getString(R.string.text_all)));
            }
            closeFragment();
        }

        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View childView = LayoutInflater.from(getContext()).
                    inflate(R.layout.item_filter_item_layout, parent, false);
            FilterItemViewHolder holder = new FilterItemViewHolder(childView);
            return holder;
        }

        public void bindItemHolder(BaseViewHolder holder, int position) {
            FilterItemViewHolder filterItemHolder = (FilterItemViewHolder) holder;
            // Row 0 is not stored in the adapter; it is drawn from the string resource.
            if (position == 0) {
                filterItemHolder.setTextSafe(filterItemHolder.titleView, getString(R.string.text_all));
                holder.itemView.setOnClickListener(view -> onAllItemClicked(view));
            } else {
                // Maps a row to its stored item; for example, row 3 shows item 2.
                final ProductFilterInfo entity = (ProductFilterInfo) getItem2(position - 1);
                filterItemHolder.setTextSafe(filterItemHolder.titleView, entity.label);
                holder.itemView.setOnClickListener(view -> onFilterItemClicked(entity, view));
            }
        }

        private void onFilterItemClicked(ProductFilterInfo item, View view) {
            if (searchInfo != null) {
                EventBus.getDefault().post(new ProductFilterEvent(searchInfo.field, item.value, item.label));
            }
            closeFragment();
        }

        @Override
        public int getItemCount() {
            // One extra row for "All": four filter values give five rows.
            return super.getItemCount() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both overrides send RecyclerView calls to the BaseViewHolder-based methods above.
            bindItemHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        class FilterItemViewHolder extends BaseViewHolder {

            TextView titleView;

            public FilterItemViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

}
