/*
 * Caches the brand icon and title of one row, and lets the adapter resize the icon into a square.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

public class BrandViewHolder extends BaseViewHolder {
    public CustomDraweeView iconView;
    public TextView titleView;

    public BrandViewHolder(View itemView) {
        super(itemView);
        iconView = (CustomDraweeView) findTypedView(R.id.icon);
        titleView = (TextView) findTypedView(R.id.title);
    }

    /**
     * iconSize is in pixels and sets both width and height. The icon's parent must be a
     * LinearLayout, or the cast of its layout params fails. Calling setLayoutParams again makes
     * the view lay out with the new size.
     */
    public void setIconSize(int iconSize) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        iconView.setLayoutParams(layoutParams);
    }
}
