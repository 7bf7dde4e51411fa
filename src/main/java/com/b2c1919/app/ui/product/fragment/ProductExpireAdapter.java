/*
 * Shows a product grid with one extra check item in front of the products. Adapter position 0 is
 * that item, and every later position maps to product index position minus one, so counts, binding
 * and clicks all shift by one. Tapping the check item opens the category tab. Tapping a product
 * logs a click analytics hit and opens its detail screen.
 */
package com.b2c1919.app.ui.product.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductExpireViewHolder;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.MainTab;

public class ProductExpireAdapter extends ProductGridAdapter {

    private static final int ITEM_TYPE_CHECK = 1;

    @Override
    public int getItemCount() {
        // One more than the product count for the leading check item, so an empty list still shows
        // it.
        return count() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the check item; other positions use the parent's type.
        return position == 0 ? ITEM_TYPE_CHECK : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindProductViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == ITEM_TYPE_CHECK) {
            View itemView = createItemView(com.torrelin.eshop.R.layout.item_list_product_expire_layout, parent);
            holder = new ProductExpireViewHolder(itemView);
        } else {
            holder = super.createProductViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void bindProductViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_CHECK) {
            ProductExpireViewHolder expireHolder = (ProductExpireViewHolder) holder;

            // The check item's button opens the category tab.
            expireHolder.checkButton.setOnClickListener(this::openCategoryTab);
        } else {
            // Products bind at data index position - 1, so adapter position 3 shows product 2.
            super.bindProductViewHolder(holder, position - 1);
            RxUtil.click(holder.itemView)
                    .subscribe(o -> onItemClick(position, holder, o));
        }
    }

    private void onItemClick(int position, BaseViewHolder holder, Object view) {
        // Reads the product at position - 1; the analytics amount below records the adapter
        // position itself, not the data index.
        ProductInfo product = (ProductInfo) getItem2(position - 1);
        Map<String, String> map = new HashMap<>();
        map.put("item_id", product.centerId);
        map.put("trace_id", product.traceId);
        map.put("bhv_type", "click");
        map.put("bhv_amt", String.valueOf(position));
        map.put("bhv_cnt", "1");
        AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click, this.getClass(), map);
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", product.id);
        intent.putExtra("KEY_TRACE_ID", product.traceId);
        intent.putExtra("KEY_CENTER_ID", product.centerId);
        // The detail screen receives the id, trace id, center id, and whether the product type is
        // KUAIHE.
        intent.putExtra("KEY_BOOLEAN_KUAIHE", product.productType == ProductTypeEnum.KUAIHE);
        holder.itemView.getContext().startActivity(intent);
    }

    private void openCategoryTab(View view) {
        // The adapter context must be a BaseActivity; the tab is chosen by the category entry's
        // ordinal.
        FragmentTabsActivity.openTab(((BaseActivity) getContext2()), MainTab.category.ordinal());
    }
}
