/*
 * Holds the views of a cart product row and updates them for stock state. updateStockVisibility
 * swaps the quantity controls for the mask label. updateStockLabel either toggles the mask or,
 * when the layout has none, puts a stock tag in front of the product name kept in the title's tag.
 * buildTitleSpan puts a hot icon in front of a title, and two private helpers format the max-count
 * and limit-count texts.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.widget.CountEditText;
import com.biz.span.CenteredImageSpan;
import com.biz.util.DrawableHelper;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

/**
 * @desc 购物车产品 holder
 */
public class NewCartViewHolder extends BaseViewHolder {
    public View layoutCheckbox;
    public RelativeLayout iconContainer;
    public CheckBox checkBox;
    public CustomDraweeView icon;
    public TextView title;
    public TextView priceView;
    public CountEditText countEdit;
    public AppCompatImageView addButton, minButton;
    public AppCompatImageView promoIcon;
    public TextView maskView;

    public NewCartViewHolder(View view) {
        super(view);
        layoutCheckbox = view.findViewById(R.id.layout_checkbox);
        iconContainer = (RelativeLayout) view.findViewById(R.id.icon_container);
        checkBox = (CheckBox) findTypedView(com.biz.http.R.id.checkbox);
        icon = (CustomDraweeView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.title);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        minButton = (AppCompatImageView) view.findViewById(R.id.btn_min);
        countEdit = (CountEditText) view.findViewById(R.id.edit_count);
        addButton = (AppCompatImageView) view.findViewById(R.id.btn_add);
        promoIcon = (AppCompatImageView) view.findViewById(R.id.icon_promo);
        maskView = (TextView) view.findViewById(R.id.tv_mask);

        // The image is optional in the layout; when present it gets a stroke-width 1 border drawn
        // as an overlay.
        if (icon != null) {
            icon.setOverlay(DrawableHelper.createShapeStrokeDrawable(com.biz.http.R.color.color_transparent,
                    com.biz.http.R.color.color_d2d2d2, 1, 0));
        }
    }


    /**
     * The format switches once maxCount is above 99: 100 uses text_product_max_count_f1 and 99
     * uses text_product_max_count_f. The shown number is the count string, not maxCount.
     */
    private String getMaxCountText(Context context, int maxCount, String count) {
        return maxCount > 99
                ? context.getString(R.string.text_product_max_count_f1, count)
                : context.getString(R.string.text_product_max_count_f, count);
    }

    private String getLimitCountText(Context context, String count, int limit) {
        // A null count is formatted as an empty string, and limit fills the second format
        // argument.
        return context.getString(R.string.text_product_limit_count_f, count == null ? "" : count, limit);
    }

    /**
     * The leading space is a placeholder character that the hot icon replaces at index 0. title
     * needs at least one character, or the later span ranges end before they start and setSpan
     * throws.
     */
    public CharSequence buildTitleSpan(String title) {
        SpannableString spannableString = new SpannableString(" " + title);
        // The CenteredImageSpan over index 0 draws the vector_hot drawable, vertically centred, in
        // place of the placeholder space.
        spannableString.setSpan(new CenteredImageSpan(itemView.getContext(), R.drawable.vector_hot), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColorValue(R.color.color_212121)), 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip set to true means a size of 14 dp.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), title.length(), title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 更新是否支持库存显示,是本地开关,是否支持购买
     */
    public void updateStockVisibility(boolean isSell, boolean inStock) {
        // Only an item that is not flagged isSell and is in stock stays buyable. For example,
        // isSell false with inStock true hides the mask and shows the count field and both
        // buttons; any other combination shows the mask and hides them.
        if (isSell || !inStock) {
            maskView.setVisibility(View.VISIBLE);
            countEdit.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            minButton.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.GONE);
            countEdit.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            minButton.setVisibility(View.VISIBLE);
        }
        // The mask text depends only on inStock and is set even while the mask is hidden:
        // text_out_of_stock when in stock, text_out_of_stock_ when not.
        maskView.setText(inStock ? R.string.text_out_of_stock : R.string.text_out_of_stock_);
    }

    /**
     * update stock label
     * 更新产品显示标签
     * 支持库存标签创建购物车TextView标签
     * 不支持库存标签创建Html标签
     */
    public void updateStockLabel(boolean isSell, boolean inStock) {
        // Layouts without a mask keep the plain product name in the title's tag. A missing or
        // empty tag leaves the title unchanged.
        if (maskView == null) {
            String name = title.getTag() == null ? "" : title.getTag().toString();
            if (!TextUtils.isEmpty(name)) {
                if (!isSell && inStock) {
                    title.setText(name);
                } else {
                    // The stock word is wrapped in brackets inside a font tag, the name is
                    // appended, and Html.fromHtml turns the string into styled text for the title.
                    String stockInfo = "<font color='#fa4d3e'>【" +
                            itemView.getResources().getString(inStock ? R.string.text_out_of_stock : R.string.text_out_of_stock_) +
                            "】</font>";
                    stockInfo = stockInfo + name;
                    title.setText(Html.fromHtml(stockInfo));
                }
            }
        } else {
            // Visibility follows the same rule as updateStockVisibility, but the quantity controls
            // are left as they are.
            if (!isSell && inStock) {
                maskView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
            }
            maskView.setText(inStock ? R.string.text_out_of_stock : R.string.text_out_of_stock_);
        }
    }
}
