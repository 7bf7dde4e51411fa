/*
 * Lists one time slot's products, reading the slot from the SecKillFragment the adapter is
 * attached to. Unless the slot has ENDED, position 0 is a header row (view type 1) bound with the
 * slot, and every product row shifts down by one; ENDED slots show products only. Each product
 * row's button is coloured, labelled and enabled from the slot status and the stock left, and that
 * enabled state also decides whether tapping the row opens product detail. Opening detail logs a
 * click event for signed-in users, then starts ProductDetailActivity in flash-sale mode.
 */
package com.b2c1919.app.ui.seckill;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.holder.SecKillHeaderViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SecKillListAdapter extends BaseRecyclerViewAdapter {
    private void openProductDetail(BaseViewHolder holder, SecKillProductInfo item) {
        // The analytics hit is sent only for a logged-in user, but the detail screen opens either
        // way.
        if (UserModel.getInstance().isLogin()) {
            Map<String, String> event = new HashMap<>();
            event.put("item_id", item.centerId);
            event.put("trace_id", item.traceId);
            event.put("bhv_type", "click");
            event.put("bhv_amt", "1");
            event.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click, getClass(), event);
        }
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", item.id);
        intent.putExtra("KEY_TRACE_ID", item.traceId);
        intent.putExtra("KEY_CENTER_ID", item.centerId);
        // KEY_BOOLEAN_KUAIHE is true only for KUAIHE products, while KEY_KILL is always true from
        // this list.
        intent.putExtra("KEY_BOOLEAN_KUAIHE", item.productType == ProductTypeEnum.KUAIHE);
        intent.putExtra("KEY_KILL", true);
        holder.itemView.getContext().startActivity(intent);
    }

    private void onItemTapped (BaseViewHolder holder, SecKillProductInfo item, Object o) {
        openProductDetail(holder, item);
    }

    /**
     * Row taps go through the button's enabled state. A sold-out PROCESS or STARTED row, or a row
     * in any other status such as ENDED, has its button disabled, so the tap does nothing. A SOON
     * row keeps the button enabled and opens detail.
     */
    private void onBuyClick(ProductViewHolder vh, BaseViewHolder holder, SecKillProductInfo item, View view) {
        if(vh.commentButton.isEnabled()) {
            openProductDetail(holder, item);
        }
    }

    private void onItemSelected(BaseViewHolder holder, SecKillProductInfo item, Object o) {
        openProductDetail(holder, item);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new SecKillHeaderViewHolder(createItemView(com.torrelin.eshop.R.layout.item_header_seckill_layout, parent)) : new ProductViewHolder(createItemView(com.torrelin.eshop.R.layout.item_product_seckill_layout, parent));

    }

    public void bindHolder(BaseViewHolder holder, final int position) {

        // This method, getItemCount and getItemViewType all cast getFragment() to SecKillFragment,
        // so setFragment must be called before the list is laid out.
        final SecKillTabInfo parent = ((SecKillFragment) getFragment()).tabInfo;
        if (getItemViewType(position) == 1) {
            ((SecKillHeaderViewHolder) holder).bindWithAdapter(parent, this);
        } else {
            SecKillProductInfo item;
            // Worked example: a PROCESS slot with 3 products has 4 rows. Position 0 is the header,
            // position 1 maps to item 0 and position 3 to item 2. In an ENDED slot, position 0
            // maps to item 0.
            if(((SecKillFragment)getFragment()).tabInfo.status == SecKillTabInfo.SecKillStatus.ENDED){
                item = (SecKillProductInfo) getItem2(position);
            }else{
                item = (SecKillProductInfo) getItem2(position - 1);
            }
            final ProductViewHolder vh = (ProductViewHolder) holder;
            holder.itemView.setOnClickListener(view -> onBuyClick(vh, holder, item, view));
            vh.buyNumber.setText(getFormattedString(com.torrelin.eshop.R.string.text_buy_number, new Object[]{item.seckilled}));

            // This text is a default; the status branches below overwrite it.
            vh.commentButton.setText(com.torrelin.eshop.R.string.text_rush_buy);
            vh.name.setText(item.name);
            LoadImageUtil.Builder().load(item.getLogo()).defaultBack().build()
                    .imageOptions(com.torrelin.eshop.R.mipmap.product_square_placeholder).displayImage(vh.icon);
            vh.newPrice.setText(PriceUtil.formatRMBStyle(item.finalPrice));
            vh.oldPrice.setText(PriceUtil.formatRMB(item.marketPrice));
            // setFlags replaces every paint flag with just these two, so the market price is
            // struck through and stays anti-aliased.
            vh.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.commentButton.setMinWidth(Utils.dip2px(75));
            if (getFragment() != null && getFragment() instanceof SecKillFragment) {
                // PROCESS gives a red, enabled button whose tap opens detail. Stock is gone once
                // seckilled reaches total: for example, 50 sold of 50 disables the button and
                // turns it grey with the finished label.
                if (parent.status == SecKillTabInfo.SecKillStatus.PROCESS) {
                    vh.commentButton.setText(getString2(com.torrelin.eshop.R.string.text_rush_buy));
                    vh.commentButton.setEnabled(true);
                    com.b2c1919.app.util.Utils.setButtonBackgroundColor(vh.commentButton, com.torrelin.eshop.R.color.color_fa4d3e);
                    RxUtil.click(vh.commentButton).subscribe(o -> onItemSelected(holder, item, o));

                    if (item.seckilled >= item.total) {
                        vh.commentButton.setEnabled(false);
                        vh.commentButton.setText(com.torrelin.eshop.R.string.btn_buy_finish);
                        com.b2c1919.app.util.Utils.setButtonBackgroundColor(vh.commentButton, com.torrelin.eshop.R.color.color_999999);
                    }
                } else if (parent.status == SecKillTabInfo.SecKillStatus.SOON) {
                    vh.commentButton.setText(getString2(com.torrelin.eshop.R.string.text_not_rush));
                    vh.commentButton.setEnabled(true);
                    com.b2c1919.app.util.Utils.setButtonBackgroundColor(vh.commentButton, com.torrelin.eshop.R.color.color_999999);
                } else if (parent.status == SecKillTabInfo.SecKillStatus.STARTED) {
                    vh.commentButton.setText(getString2(com.torrelin.eshop.R.string.text_rush_buy));
                    vh.commentButton.setEnabled(true);
                    com.b2c1919.app.util.Utils.setButtonBackgroundColor(vh.commentButton, com.torrelin.eshop.R.color.color_fa4d3e);
                    if (item.seckilled >= item.total) {
                        vh.commentButton.setEnabled(false);
                        vh.commentButton.setText(com.torrelin.eshop.R.string.btn_buy_finish);
                        com.b2c1919.app.util.Utils.setButtonBackgroundColor(vh.commentButton, com.torrelin.eshop.R.color.color_999999);
                    }else{
                        RxUtil.click(vh.commentButton).subscribe(o -> onItemTapped(holder, item, o));
                    }
                } else {
                    vh.commentButton.setText(com.torrelin.eshop.R.string.text_ended);
                    vh.commentButton.setEnabled(false);
                    com.b2c1919.app.util.Utils.setButtonBackgroundColor(vh.commentButton, com.torrelin.eshop.R.color.color_999999);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        if(((SecKillFragment)getFragment()).tabInfo.status == SecKillTabInfo.SecKillStatus.ENDED){
            return super.getItemCount();
        }
        // The extra row is the header that sits at position 0 for every non-ENDED slot.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(((SecKillFragment)getFragment()).tabInfo.status == SecKillTabInfo.SecKillStatus.ENDED){
            return super.getItemViewType(position);
        }
        // Type 1 marks the header; createHolder picks the header layout for it and the product
        // layout for every other type.
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates to bindHolder, which applies the header offset and the button state rules.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


}
