/*
 * Binds product rows for several layouts. Name, both prices and the icon are always looked up,
 * while buy count, comment button, check boxes, select image, mask and predict-time tag come from
 * findTypedView and are marked nullable because a layout may lack them. Each bind method fits one
 * data source: order previews, order items, promotion entries and catalog products. The mask text
 * serves as a status overlay, showing either a returned item or the stock state.
 */
package com.b2c1919.app.ui.holder;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.model.entity.OrderPreviewProductInfo;
import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.b2c1919.app.model.entity.OrderProductTypeEnum;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.util.PredictTimeUtils;
import com.biz.util.PriceUtil;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

public class ProductViewHolder extends BaseViewHolder {
    public CustomDraweeView icon;
    public TextView name;
    public TextView newPrice;
    public TextView oldPrice;
    /**
     * The fields marked Nullable below can only be used with a layout that contains the view.
     */
    @Nullable
    public TextView buyNumber;
    @Nullable
    public AppCompatButton commentButton;
    @Nullable
    public CheckBox saleSelectBox;
    @Nullable
    public CheckBox checkBox;
    @Nullable
    public ImageView selectImage;
    @Nullable
    public TextView mask;
    @Nullable
    public TextView predictTimeTag;

    public ProductViewHolder(View itemView) {
        super(itemView);
        icon = (CustomDraweeView) itemView.findViewById(R.id.icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        newPrice = (TextView) itemView.findViewById(R.id.tv_new_price);
        oldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
        buyNumber = findTypedView(R.id.tv_buy_number);
        commentButton = findTypedView(R.id.tv_comment);
        saleSelectBox = findTypedView(R.id.img_sale_select);
        checkBox = findTypedView(com.biz.http.R.id.checkbox);
        selectImage = findTypedView(R.id.img_select);
        mask = findTypedView(R.id.tv_mask);
        predictTimeTag = findTypedView(R.id.tv_tag_predict_time);
    }

    /**
     * Uses buyNumber and mask without a check, so the layout must contain both; the mask is hidden
     * again for items not returned so a reused row loses an old label.
     */
    public void bindPreview(OrderPreviewProductInfo info) {
        newPrice.setText(PriceUtil.formatRMBStyle(info.getFinalPrice()));
        name.setText(info.name);
        LoadImageUtil.Builder().load(info.getLogo()).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(icon);
        // The quantity gets an "x " prefix, so 3 is shown as "x 3".
        buyNumber.setText("x " + info.quantity);
        if (info.isReturns) {
            mask.setVisibility(View.VISIBLE);
            mask.setText(R.string.text_is_return);
        } else {
            mask.setVisibility(View.GONE);
        }
    }

    public void bindItem(OrderProductItemInfo info) {
        newPrice.setText(PriceUtil.formatRMBStyle(info.getFinalPrice()));
        // Ordinary items show the bare name, while gift, redemption and limited-sale items get
        // their label string in full-width brackets, coloured by an HTML font tag, placed before
        // the name.
        CharSequence content = info.name;
        if (info.type == OrderProductTypeEnum.gift) {
            String red = newPrice.getResources().getString(R.string.text_order_get_wine);
            content = Html.fromHtml("<font color='#fa4d3e'>\u3010" + red + "\u3011</font>" + info.name);
        } else if (info.type == OrderProductTypeEnum.redemptionProduct) {
            String red = newPrice.getResources().getString(R.string.text_sale_product);
            content = Html.fromHtml("<font color='#fa4d3e'>\u3010" + red + "\u3011</font>" + info.name);
        } else if (info.type == OrderProductTypeEnum.saleLimited) {
            String red = newPrice.getResources().getString(R.string.title_sale_limited);
            content = Html.fromHtml("<font color='#fa4d3e'>\u3010" + red + "\u3011</font>" + info.name);
        }
        name.setText(content);
        LoadImageUtil.Builder().load(info.getLogo()).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(icon);
        buyNumber.setText("x " + info.quantity);

        if (info.isReturns) {
            mask.setVisibility(View.VISIBLE);
            mask.setText(R.string.text_is_return);
        } else {
            mask.setVisibility(View.GONE);
        }
    }

    public void bindPromotion(OrderPromotionDialogItemInfo info) {
        // Clears the name and shows only the coupon amount as the price.
        name.setText("");
        newPrice.setText(PriceUtil.formatRMBStyle(info.couponAmount));
    }

    public void bindProduct(ProductInfo info){
        // predictTimeTag is nullable here, so how a missing view is handled is left to
        // PredictTimeUtils.
        PredictTimeUtils.setPredictTimeString(info.predictTime, predictTimeTag);
        oldPrice.setText(PriceUtil.formatRMB(info.marketPrice));
        name.setText(info.name);
        LoadImageUtil.Builder().load(info.getLogo()).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(icon);
        newPrice.setText(PriceUtil.formatRMBStyle(info.getPrice()));

        setStockState(info.state);
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside the
        // strike-through that crosses out the market price.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Only "onsell", "out" and "offshelves" change the mask; a null, empty or any other state
     * leaves the mask as an earlier bind left it.
     */
    public void setStockState(String state) {
        if (!TextUtils.isEmpty(state)) {
            if (state.equals("onsell")) {
                mask.setVisibility(View.GONE);
            } else if (state.equals("out")) {
                mask.setVisibility(View.VISIBLE);
                mask.setText(R.string.text_out_of_stock);
            } else if (state.equals("offshelves")) {
                mask.setVisibility(View.VISIBLE);
                mask.setText(R.string.text_out_of_stock_);
            }
        }
    }
}
