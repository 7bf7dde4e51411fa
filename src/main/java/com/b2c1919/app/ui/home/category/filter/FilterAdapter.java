/*
 * Lists the filter values handed to FilterKeyFragment as clickable rows, which can be grouped
 * under sticky headers keyed by each value's prefix. When a row is tapped, it reads the fragment's
 * public categoryId, field and searchList and builds a SearchResultActivity intent from them plus
 * the row's value and label. It starts that activity and then asks the fragment to close itself
 * through onBackPressed. Adapter positions map one to one onto data items, with no extra leading
 * row.
 */
package com.b2c1919.app.ui.home.category.filter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * FilterKeyFragment 适配器
 */
public class FilterAdapter extends BaseRecyclerViewAdapter implements StickyRecyclerHeadersAdapter {
    /**
     * Owning panel; it supplies the activity context and the search parameters read in
     * startSearch, so its arguments must already be loaded when a row is clicked.
     */
    private FilterKeyFragment fragment;

    protected FilterAdapter(FilterKeyFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    public BaseViewHolder createHeaderHolder(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_standard_list_group_header, container, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    public BaseViewHolder createSettingsHolder(ViewGroup container, int type) {
        return new SettingsViewHolder(createItemView(R.layout.item_settings_layout, container));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((BaseViewHolder) holder, position);
    }

    /**
     * Highlighted entries get the shared base color on the subtitle, and all others get gray; a
     * null label shows as empty text. The click listener captures this row's filterInfo, so a
     * recycled holder gets the item it was last bound to.
     */
    public void bindSettingsHolder(BaseViewHolder holder, int position) {
        SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
        ProductFilterInfo filterInfo = (ProductFilterInfo) getItem2(position);
        viewHolder.titleView.setText(filterInfo.label == null? "" : filterInfo.label);
        if (filterInfo.highlightShow) {
            viewHolder.subtitleView.setTextColor(getColor2(com.biz.http.R.color.base_color));
        } else {
            viewHolder.subtitleView.setTextColor(getColor2(R.color.color_666666));
        }
        holder.itemView.setOnClickListener(v -> startSearch(filterInfo, v));
    }

    /**
     * Example: with categoryId 12, field "brand" and a row valued "7", the intent carries those
     * three values plus the row label. The search list is attached only when the fragment has one,
     * and the panel is removed right after the activity is started.
     */
    private void startSearch(ProductFilterInfo filterInfo, View v) {
        Intent intent = new Intent(v.getContext(), SearchResultActivity.class);
        intent.putExtra("KEY_CATEGORY_ID", fragment.categoryId);
        intent.putExtra("KEY_FIELD", fragment.field);
        intent.putExtra("KEY_VALUE", filterInfo.value);
        intent.putExtra("KEY_VALUE_NAME", filterInfo.label);
        if(fragment.searchList!=null){
            intent.putParcelableArrayListExtra("KEY_SEARCH_LIST", (ArrayList) fragment.searchList);
        }
        fragment.startActivity(intent);
        if(fragment!=null){
            fragment.onBackPressed();
        }
    }

    /**
     * The header text is the raw prefix of the item at the position that starts each group, with
     * no case change.
     */
    public void bindHeaderHolder(BaseViewHolder holder, int position) {
        TextView titleView = (TextView) holder.itemView.findViewById(R.id.title);
        titleView.setTextColor(Color.BLACK);
        ProductFilterInfo filterInfo = (ProductFilterInfo) getItem2(position);
        titleView.setText(filterInfo.getPrefix());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        layoutParams.rightMargin = Utils.dip2px(titleView.getContext() ,16);
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup container) {
        return createHeaderHolder(container);
    }

    /**
     * The grouping key is the char value of the prefix's first character, so every item needs a
     * non-empty prefix. For example, "a1" and "ab" both give 97 and share one header, while "A"
     * gives 65 and gets its own, because no case folding happens here.
     */
    @Override
    public long getHeaderId(int position) {
        return ((ProductFilterInfo)getItem2(position)).getPrefix().charAt(0);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSettingsHolder((BaseViewHolder) holder, position);
    }

    /**
     * Every row uses the settings layout, and the view type is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int type) {
        return createSettingsHolder(container, type);
    }
}
