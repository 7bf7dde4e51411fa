/*
 * Shows a sale header whose title is a single rich-text line built by bindPrice.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import unnamed.ImageSpanBuilder;
import unnamed.RichTextBuilder;
import unnamed.TextSpanBuilder;

public class SaleProductHeadViewHolder extends BaseViewHolder {
    public TextView title;

    public SaleProductHeadViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.title);
    }

    /**
     * Appends three spans in order: the product-add icon as a bitmap, the price followed by the
     * currency-unit string at text size 24, then an area label at size 18, each with its own color
     * resource. The built text replaces the title, so a price of "99" yields the icon, then "99"
     * with the unit, then the label.
     */
    public void bindPrice(String price) {
        Context context = itemView.getContext();
       RichTextBuilder builder = new RichTextBuilder(context, title);
        builder.appendSpan(new ImageSpanBuilder(Utils.drawable2Bitmap(DrawableHelper.getDrawableWithBounds(itemView.getContext(), R.drawable.ic_product_add))).setAlign(3))
                        .appendSpan(new TextSpanBuilder(price + context.getResources().getString(R.string.text_yuan)).setTextSize(24).setTextColor(getColorValue(R.color.color_e1002a)).setAlign(3))
                .appendSpan(new TextSpanBuilder(context.getResources().getString(R.string.text_area_)).setTextSize(18).setTextColor(getColorValue(R.color.color_fd9527)).setAlign(3));
        title.setText(builder.build());
    }
}
