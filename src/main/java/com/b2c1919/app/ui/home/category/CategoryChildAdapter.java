/*
 * Adapts the shared product grid for a category's product list. createProductViewHolder adds a
 * 30dp footer row type, getItemCount appends that footer after a non-empty list, and
 * getItemViewType gives the last position type 3. For product rows, bindProductViewHolder fills in
 * the prices, image, stock state and a delivery-time tag. It then subscribes a
 * CategoryChildProductAction, built from the holder and product, to clicks on the row.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.text.DecimalFormat;

import unnamed.CategoryChildProductAction;

public class CategoryChildAdapter extends ProductGridAdapter {
    private long categoryId;

    public CategoryChildAdapter(Context context, long categoryId) {
        super(context);
        this.categoryId = categoryId;
    }

    /**
     * Static entry that takes the holder, the product and the emitted click object, ignores the
     * click object, and forwards to openProductDetail.
     */
    public static void startProductDetailActivity(final BaseViewHolder holder, final ProductInfo productInfo, Object o) {
        openProductDetail(holder, productInfo, o);
    }

    /**
     * The detail screen gets the product id, trace id, centre id and whether productType is
     * KUAIHE, and it is started from the holder's context.
     */
    public static void openProductDetail(final BaseViewHolder holder, final ProductInfo productInfo, Object o) {
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", productInfo.id);
        intent.putExtra("KEY_TRACE_ID", productInfo.traceId);
        intent.putExtra("KEY_CENTER_ID", productInfo.centerId);
        intent.putExtra("KEY_BOOLEAN_KUAIHE", productInfo.productType == ProductTypeEnum.KUAIHE);
        holder.itemView.getContext().startActivity(intent);
    }

    @Override
    public BaseViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Type 3 is the footer, an empty TextView 30dp high; every other type uses the parent's
        // holders.
        if (viewType == 3) {
            TextView textView = new TextView(getContext2());
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, Utils.dip2px(getContext2(), 30)));
            holder = new BaseViewHolder(textView);
        } else {
            holder = super.createProductViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void bindProductViewHolder(BaseViewHolder holder, int position) {
        // Only type 0 rows are bound as products; the footer and any other parent types are left
        // unchanged here.
        if (getItemViewType(position) == 0) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            ProductInfo info = (ProductInfo) getItem2(position);
            productViewHolder.oldPrice.setText(PriceUtil.formatRMB(info.marketPrice));
            productViewHolder.name.setText(info.name);
            LoadImageUtil.Builder().load(info.getLogo()).defaultBack().build()
                    .imageOptions(R.mipmap.product_square_placeholder)
                    .displayImage(productViewHolder.icon);

            // The price style depends on the length of each price's String.valueOf text. Texts
            // such as "99.9" and "128.0", at 5 characters or fewer, get formatRMBStyle; a longer
            // one such as "1288.0" switches to the small style.
            if (String.valueOf(info.getPrice()).length() <= 5 && String.valueOf(info.marketPrice).length() <= 5)
                productViewHolder.newPrice.setText(PriceUtil.formatRMBStyle(info.getPrice()));
            else
                productViewHolder.newPrice.setText(PriceUtil.formatRMBStyleSmaill(info.getPrice()));
            productViewHolder.setStockState(info.state);
            // The flags are set on every bind because setFlags replaces all paint flags. This
            // keeps strike-through and anti-aliasing on recycled views.
            productViewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            //time tag
            if (info.predictTime > 0 && info.predictTime < 60) {
                // Values under 60 are shown as they are with the min string, so 45 gives "45".
                // Zero or negative values fall to the last branch, which hides the tag.
                productViewHolder.predictTimeTag.setText(getFormattedString(R.string.text_product_tag_predict_time_min_string, String.valueOf(info.predictTime)));
                productViewHolder.predictTimeTag.setBackground(DrawableHelper.getDrawable(getContext2(), R.drawable.product_detail_tag_time_2));
                productViewHolder.predictTimeTag.setVisibility(View.VISIBLE);
            } else if (info.predictTime >= 60 && info.predictTime < 1440) {
                // Values from 60 to 1439 are divided by 60 and shown with one decimal, so 90 gives
                // "1.5" and 100 gives "1.7".
                String timeStr = new DecimalFormat("0.0").format((float) info.predictTime / 60f);
                productViewHolder.predictTimeTag.setText(getFormattedString(R.string.text_product_tag_predict_time_hour_string, timeStr));
                productViewHolder.predictTimeTag.setBackground(DrawableHelper.getDrawable(getContext2(), R.drawable.product_detail_tag_time_1));
                productViewHolder.predictTimeTag.setVisibility(View.VISIBLE);
            } else if (info.predictTime >= 1440) {
                // Values of 1440 and above are capped at "24" with the hour string.
                String timeStr = "24";
                productViewHolder.predictTimeTag.setText(getFormattedString(R.string.text_product_tag_predict_time_hour_string, timeStr));
                productViewHolder.predictTimeTag.setBackground(DrawableHelper.getDrawable(getContext2(), R.drawable.product_detail_tag_time_1));
                productViewHolder.predictTimeTag.setVisibility(View.VISIBLE);
            } else
                productViewHolder.predictTimeTag.setVisibility(View.GONE);
            // Each bind subscribes a new action for this holder and product to clicks on the row.
            RxUtil.click(holder.itemView)
                    .subscribe(CategoryChildProductAction.create(holder, info));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list stays at 0 rows so no lone footer appears; otherwise one footer follows,
        // so 6 products give 7 rows.
        int count = super.getItemCount();
        return count == 0 ? 0 : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 7 rows, position 6 returns 3, and earlier
        // positions use the parent's type.
        return position == getItemCount() - 1 ? 3 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }
}
