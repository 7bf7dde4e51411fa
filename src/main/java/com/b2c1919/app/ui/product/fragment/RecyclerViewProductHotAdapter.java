/*
 * Adapter that fills grid cells with products through a ProductViewHolder kept in each view's tag.
 * A click on a cell logs an analytics hit when a user is logged in and then opens
 * ProductDetailActivity for that product.
 */
package com.b2c1919.app.ui.product.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

public class RecyclerViewProductHotAdapter extends BaseArrayListAdapter<ProductInfo> {
    public RecyclerViewProductHotAdapter(Context context) {
        super(context);
    }

    /**
     * The hit records the 1-based position as bhv_amt, so position 0 is sent as "1". The detail
     * screen always opens, logged in or not, with trace id, center id and id in the KEY_ extras.
     */
    private void trackAndOpenDetail(ProductInfo item, int position, ViewGroup parent, Object v) {
        if (UserModel.getInstance().isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("item_id", item.centerId);
            params.put("trace_id", item.traceId);
            params.put("bhv_type", "click");
            params.put("bhv_amt", String.valueOf(position + 1));
            params.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click, getClass(), params);
        }
        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_TRACE_ID", item.traceId);
        intent.putExtra("KEY_CENTER_ID", item.centerId);
        intent.putExtra("KEY_ID", item.id);
        parent.getContext().startActivity(intent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // A new cell is inflated and tagged with its holder; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(com.torrelin.eshop.R.layout.item_product_grid_layout, parent, false);
            holder = new ProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        ProductInfo info = getItem(position);
        // Every bind sets a gray border overlay on the icon and hides the old price.
        holder.icon.setOverlay(DrawableHelper.getDrawableWithBounds(parent.getContext(), com.torrelin.eshop.R.drawable.shape_rectangle_gray_border));
        holder.bindProduct(info);
        holder.oldPrice.setVisibility(View.GONE);
        //item click analytics and show detail
        RxUtil.click(convertView).subscribe(
                aVoid -> {
                    // The handler captures the info and position of this bind, so the click opens
                    // the item shown at that time.
                    trackAndOpenDetail(info, position, parent, aVoid);
                });
        return convertView;
    }
}
