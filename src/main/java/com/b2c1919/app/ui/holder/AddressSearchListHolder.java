/*
 * Caches the icon, title and subtitle views of one address-search result row, found through
 * BaseViewHolder.findView when the holder is built.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class AddressSearchListHolder extends BaseViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public AddressSearchListHolder(View itemView) {
        super(itemView);
        iconView = findView(R.id.icon);
        titleView = (TextView) findView(R.id.title);
        subTitleView = (TextView) findView(R.id.sub_title);
    }
}
