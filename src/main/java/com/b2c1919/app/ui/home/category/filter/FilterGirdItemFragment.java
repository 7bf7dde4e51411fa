/*
 * Shows the values for one product filter field as a two-column grid, led by an "all" cell, and
 * reports the user's choice through the default EventBus. The ProductSearchInfo passed under
 * "KEY_FIELD" supplies the title, field name and values, which are shown in the order given with
 * no grouping or sorting. Tapping a cell posts a ProductFilterEvent with the field and the cell's
 * value and label, or an empty value for "all". It then pops this fragment off the back stack.
 */
package com.b2c1919.app.ui.home.category.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

/**
 *通用
 */
public class FilterGirdItemFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected ImageView backView;
    protected FilterItemListAdapter adapter;
    private ProductSearchInfo searchInfo;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_item_layout, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        titleView = (TextView)root.findViewById(R.id.txt_title);
        backView = (ImageView) root.findViewById(R.id.img_back);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FilterItemListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        bindUi(RxUtil.click(backView), o -> onBackRequested(o));
        if (getArguments() != null) {
            searchInfo = getArguments().getParcelable("KEY_FIELD");
            titleView.setText(searchInfo.label);
        }

        // With no arguments there is nothing to list, so the fragment asks to be popped
        // asynchronously; the adapter was already attached above.
        if (null == searchInfo) {
            getFragmentManager().popBackStack();
        } else {
            // A missing value list is replaced with an empty one, so the grid still shows the lone
            // "all" cell.
            if (searchInfo.filterItems == null) {
                searchInfo.filterItems = Lists.newArrayList();
            }
            adapter.setItems(searchInfo.filterItems);

        }
    }

    /**
     * Position 0 is the "all" cell and each position p greater than 0 shows data item p - 1, hence
     * the count of data size plus one. For example, three values give four cells in two rows.
     */
    public class FilterItemListAdapter extends BaseRecyclerViewAdapter {

        protected FilterItemListAdapter(Context context) {
            super(context);
        }

        private void selectItem(ProductFilterInfo item, View v) {
            if (searchInfo != null) {
                EventBus.getDefault().post(new ProductFilterEvent(searchInfo.field, item.value, item.label));
            }
            popBack();
        }
        /**
         * An empty value with the localized "all" label tells listeners to lift the restriction on
         * this field.
         */
        private void selectAll(View v) {
            if (searchInfo != null) {
                EventBus.getDefault().post(new ProductFilterEvent(searchInfo.field, "", getString(R.string.text_all)));
            }
            popBack();
        }

        public BaseViewHolder createItemHolder(ViewGroup container, int type) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_filter_grid_item_layout, container, false);
            GridItemViewHolder holder = new GridItemViewHolder(view);
            return holder;
        }

        // Position 0 is the "all" entry; data items start at position 1
        public void bindItem(BaseViewHolder holder, int position) {
            GridItemViewHolder itemHolder = (GridItemViewHolder) holder;
            if (position == 0) {
                itemHolder.setTextSafe(itemHolder.titleView, getString(R.string.text_all));
                holder.itemView.setOnClickListener(v -> selectAll(v));
            } else {
                ProductFilterInfo filterInfo = (ProductFilterInfo) getItem2(position - 1);
                // The click listener captures this cell's item, so each rebind of a recycled
                // holder replaces the previous target.
                itemHolder.setTextSafe(itemHolder.titleView, filterInfo.label);

                holder.itemView.setOnClickListener(v -> selectItem(filterInfo, v));
            }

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

        class GridItemViewHolder extends BaseViewHolder {
            TextView titleView;

            public GridItemViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.title);
            }
        }
    }

    private void onBackRequested(Object o) {
        popBack();
    }


    /**
     * Pops synchronously, so the fragment leaves the back stack before the click handler returns.
     */
    public void popBack() {
        getFragmentManager().popBackStackImmediate();
    }

}
