/*
 * Creates plain text rows with a transparent background and a two-colour text state list,
 * optionally with a right-side icon, and adds each row to the given parent. This file imports
 * com.biz.http.R as R, so unqualified names such as R.id.text and R.color.base_color come from
 * that library. The layout and color_666666 are named through the app's R.
 */
package com.b2c1919.app.ui.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.http.R;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;

public class TextViewHolder extends BaseViewHolder {
    public TextView textView = findTypedView(R.id.text);

    public TextViewHolder(View itemView) {
        super(itemView);
    }

    public static TextViewHolder createText(ViewGroup parent, String text) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(com.torrelin.eshop.R.layout.item_text, parent, false);
        TextViewHolder viewHolder = new TextViewHolder(view);

        // The two colours come from different resource classes. Which view state gets which colour
        // is decided inside DrawableHelper.
        ColorStateList colorStateList = DrawableHelper.newColorStateList(com.torrelin.eshop.R.color.color_666666, R.color.base_color);
        viewHolder.textView.setTextColor(colorStateList);

        // Clears whatever background the item_text layout sets, so the parent's background shows
        // through.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.textView.setText(text);
        parent.addView(view);
        return viewHolder;
    }

    public static TextViewHolder createTextWithIcon(ViewGroup parent, String text,@DrawableRes int icon_id) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(com.torrelin.eshop.R.layout.item_text, parent, false);
        TextViewHolder viewHolder = new TextViewHolder(view);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

        ColorStateList colorStateList = DrawableHelper.newColorStateList(com.torrelin.eshop.R.color.color_666666, R.color.base_color);
        viewHolder.textView.setTextColor(colorStateList);
        viewHolder.textView.setText(text);
        // Only positive ids add an icon; with 0, no icon is set and the layout's own padding
        // stays. With an icon, setPadding overwrites all four sides, leaving only a left inset
        // from Utils.dip2px(8.0F).
        if (icon_id > 0) {
            viewHolder.textView.setCompoundDrawables(null, null,
                    DrawableHelper.getDrawableWithBounds(viewHolder.textView.getContext(), icon_id), null);
            viewHolder.textView.setPadding(Utils.dip2px(8.0F), 0, 0, 0);
        }
        parent.addView(view);
        return viewHolder;
    }

}
