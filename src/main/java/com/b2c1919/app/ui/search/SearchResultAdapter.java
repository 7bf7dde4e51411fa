/*
 * Extends the product grid adapter so that tapping a search result records an analytics hit and
 * then opens the product detail screen. Each bind subscribes a click stream on the item view to a
 * callback created with the adapter, the position and the holder.
 */
package com.b2c1919.app.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.SearchResultBindAction;

public class SearchResultAdapter extends ProductGridAdapter {

    @Override
    public void bindProductViewHolder(BaseViewHolder holder, int position) {
        super.bindProductViewHolder(holder, position);
        // The position is captured when the holder is bound, not looked up again at click time.
        RxUtil.click(holder.itemView).subscribe(SearchResultBindAction.create(this, position, holder));
    }

    public static void trackAndOpenProduct(SearchResultAdapter context, int position, BaseViewHolder holder, Object data) {
        context.trackAndOpenProduct(position, holder, data);
    }

    private void trackAndOpenProduct(int position, BaseViewHolder holder, Object data) {

        // The item is cast to ProductInfo, so any other item type at this position would throw
        // ClassCastException.
        ProductInfo productInfo = (ProductInfo) getItem2(position);

        // The dimensions describe one search click: the product's center id and trace id,
        // behaviour type search_click, amount 1 and count 1, all as strings.
        Map<String, String> dimensionValues = new HashMap<>();
        dimensionValues.put("item_id", productInfo.centerId);
        dimensionValues.put("trace_id", productInfo.traceId);
        dimensionValues.put("bhv_type", "search_click");
        dimensionValues.put("bhv_amt", "1");
        dimensionValues.put("bhv_cnt", "1");

        // The hit carries the event name resource, a fixed 0, the simple class name of the hosting
        // activity and the dimension map.
        AppAnalyticsUtil.customerHit(
                getString2(R.string.recommend_event_product_search_click)
                , 0,
                getBaseActivity().getClass().getSimpleName(),
                dimensionValues);

        // The detail screen receives the product id, trace id and center id, plus a flag that is
        // true only when the product type is KUAIHE.
        Intent productDetail = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        productDetail.putExtra("KEY_ID", productInfo.id);
        productDetail.putExtra("KEY_TRACE_ID", productInfo.traceId);
        productDetail.putExtra("KEY_CENTER_ID", productInfo.centerId);
        productDetail.putExtra("KEY_BOOLEAN_KUAIHE", productInfo.productType == ProductTypeEnum.KUAIHE);
        holder.itemView.getContext().startActivity(productDetail);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to BaseViewHolder, so each view type this adapter creates must
        // extend it.
        bindProductViewHolder(((BaseViewHolder) holder), position);
    }
}
