/*
 * Grid adapter for a search with no results. It places header rows before the product items: an
 * empty-result view, an 8dp spacer, an optional hot-keyword grid and a recommendation header.
 * getItemViewType assigns the header types by position, and both binding and click handling
 * subtract getHeaderCount to reach the product index. Tapping a hot keyword posts
 * SearchSuggestClickEvent, and tapping a product logs an analytics hit for signed-in users and
 * opens ProductDetailActivity.
 */
package com.b2c1919.app.ui.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.b2c1919.app.event.SearchSuggestClickEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.HotInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.adapter.TextAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CategoryViewHolder;
import com.b2c1919.app.ui.holder.EmptyViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchEmptyAdapter extends ProductGridAdapter {
    /**
     * Assigned only here, and cleared and refilled in place by setHotList.
     */
    private List<HotInfo> hotList = Lists.newArrayList();

    public SearchEmptyAdapter() {
    }

    public SearchEmptyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // Type 1 is the empty-result view, sized to one third of the screen height.
        if (viewType == 1) {
            View view = createItemView(com.torrelin.eshop.R.layout.search_list_empty_layout, parent);

            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) (viewHolder = new EmptyViewHolder(view));
            emptyViewHolder.itemView.setBackgroundResource(R.color.white);
            emptyViewHolder.setIconResource(com.torrelin.eshop.R.drawable.vector_search_empty);
            emptyViewHolder.setTitleResource(com.torrelin.eshop.R.string.text_search_empty);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDisplayMetrics().heightPixels / 3));
        } else if (viewType == TYPE_SPACE) {
            Space view = new Space(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(8)));
            viewHolder = new BaseViewHolder(view);
        } else if (viewType == 2) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflater.inflate(com.torrelin.eshop.R.layout.include_recommend_layout, layout, true);
            // The recommendation header hides itself when there are no products to recommend.
            layout.setVisibility(getItems() == null || getItems().size() == 0 ? View.GONE : View.VISIBLE);
            viewHolder = new BaseViewHolder(layout);
        } else if (viewType == TYPE_HOT_KEY) {
            View view = createItemView(com.torrelin.eshop.R.layout.item_grid_layout, parent);
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(view);
            categoryViewHolder.moreButton.setVisibility(View.GONE);
            categoryViewHolder.titleText.setText(com.torrelin.eshop.R.string.text_hot_key);
            categoryViewHolder.itemView.setBackgroundColor(0xffffffff);
            categoryViewHolder.gridView.setVerticalSpacing(Utils.dip2px(8));
            categoryViewHolder.gridView.setHorizontalSpacing(Utils.dip2px(8));
            categoryViewHolder.gridView.setPadding(Utils.dip2px(8), 0, Utils.dip2px(8), Utils.dip2px(8));
            // The grid adapter is kept in a field so setHotList and later binds can push new
            // keywords into it.
            categoryViewHolder.gridView.setAdapter(hotKeyAdapter = new TextAdapter(parent.getContext()));
            hotKeyAdapter.setItems(hotList);
            hotKeyAdapter.setClickListener(v -> postSuggestClick(v));

            categoryViewHolder.itemView.setVisibility(hotList == null || hotList.size() == 0 ? View.GONE : View.VISIBLE);
            viewHolder = categoryViewHolder;
        } else {
            // Any type other than the four header types is a product cell.
            viewHolder = createProductViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    // Number of rows placed before the product items; 3 when there are no hot keys.
    public static int headerCount = 4;

    /**
     * Instance-local header count that keeps the position math consistent with this adapter's own
     * hot-key list.
     */
    private int getHeaderCount() {
        return hotList == null || hotList.size() == 0 ? 3 : 4;
    }
    private static final int TYPE_SPACE = 4;
    private static final int TYPE_HOT_KEY = 3;

    private TextAdapter hotKeyAdapter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Type 0 is treated as a product row. For example, with hot keys present, position 4 binds
        // product 0; without them, position 3 does.
        if (getItemViewType(position) == 0) {
            super.onBindViewHolder(holder, position - getHeaderCount());
            // The click handler captures the adapter position at bind time.
            RxUtil.click(holder.itemView).subscribe(o -> onProductClick(position, holder, o));
        } else if (getItemViewType(position) == TYPE_HOT_KEY) {
            hotKeyAdapter.setItems(hotList);
            holder.itemView.setVisibility(hotList == null || hotList.size() == 0 ? View.GONE : View.VISIBLE);
        } else if (getItemViewType(position) == 2) {
            // Re-evaluated on each bind because the holder may have been created before the
            // products arrived.
            holder.itemView.setVisibility(getItems() == null || getItems().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * bhv_amt is the 1-based adapter position including header rows, so the first product with hot
     * keys sends "5".
     */
    private void onProductClick(int position, BaseViewHolder holder, Object o) {
        ProductInfo product = (ProductInfo) getItem2(position - getHeaderCount());
        if (UserModel.getInstance().isLogin()) {
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("item_id", product.centerId);
            attrs.put("trace_id", product.traceId);
            attrs.put("bhv_type", "click");
            attrs.put("bhv_amt", String.valueOf(position + 1));
            attrs.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click, getClass(), attrs);
        }
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", product.id);
        intent.putExtra("KEY_TRACE_ID", product.traceId);
        intent.putExtra("KEY_CENTER_ID", product.centerId);
        // KEY_BOOLEAN_KUAIHE is true only for the KUAIHE product type.
        intent.putExtra("KEY_BOOLEAN_KUAIHE", product.productType == ProductTypeEnum.KUAIHE);
        holder.itemView.getContext().startActivity(intent);
    }

    /**
     * The argument must not be null, since addAll throws NullPointerException.
     * notifyDataSetChanged is needed because adding or removing hot keys shifts the header count
     * and every product position.
     */
    public void setHotList(List<HotInfo> hotList) {
        this.hotList.clear();
        this.hotList.addAll(hotList);
        if (hotKeyAdapter != null) {
            hotKeyAdapter.setItems(this.hotList);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Recomputes the static headerCount, which is shared by every instance. Position math in
        // bind and click uses this instance's own hot-key presence.
        if (hotList == null || hotList.size() == 0) {
            headerCount = 3;
        } else {
            headerCount = 4;
        }
        // For example, 10 products with hot keys give 14 rows, and without hot keys 13.
        return super.getItemCount() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Header layout is position 0 empty view, position 1 spacer, then either hot keys at 2 and
        // recommendation at 3, or recommendation at 2.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return TYPE_SPACE;
        } else if (hotList != null && hotList.size() != 0) {
            if (position == 2) {
                return TYPE_HOT_KEY;
            } else if (position == 3) {
                return 2;
            }

        } else if (position == 2) {
            return 2;
        }
        // Positions past the header fall back to the parent's type for the raw position.
        return super.getItemViewType(position);
    }

    public List<HotInfo> getHotList() {
        return hotList;
    }

    private void postSuggestClick(View v) {
        // The clicked cell's tag is used as the keyword, and the host activity's overlay flag
        // defaults to false when absent.
        EventBus.getDefault().post(new SearchSuggestClickEvent((String) v.getTag(),
                getBaseActivity().getIntent().getBooleanExtra("KEY_BOOLEAN_OVERLAY", false)));
    }
}
