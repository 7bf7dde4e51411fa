/*
 * Adapter for the shop-switch popup list. Each row shows a numbered shop name colored by its
 * checked state, a suffix when the shop is not open for business, and the shop's distance as the
 * subtitle. A row view and its SettingsViewHolder are built once and reused through the view's
 * tag.
 */
package com.b2c1919.app.ui.drink.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

public class ShopListAdapter extends BaseArrayListAdapter<DepotInfo> {

    public ShopListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsViewHolder holder;
        // New rows get a transparent background and 16 dp of padding on each side of the title's
        // parent.
        if (convertView == null) {
            convertView = createView(R.layout.item_settings_layout, parent);
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder = new SettingsViewHolder(convertView);
            View contentView = (View) holder.titleView.getParent();
            contentView.setPadding(Utils.dip2px(16), Utils.dip2px(16), Utils.dip2px(16), Utils.dip2px(16));
            convertView.setTag(holder);
        } else {
            holder = (SettingsViewHolder) convertView.getTag();
        }
        holder.titleView.setText(buildShopLabel(checkedStates.get(position), position));
        holder.subtitleView.setText(Utils.getDistance(getItem(position).distance));
        return convertView;
    }

    /**
     * The label is the position plus one, then the colored name with the stopped-shop suffix when
     * businessStatus is false. Example: an unchecked open shop at position 0 gives "1  " followed
     * by its name in a black font tag.
     */
    private CharSequence buildShopLabel(boolean checked, int position) {
        return Html.fromHtml((position + 1) + "  "
                + "<font color='" + getStatusColor(checked) + "'>" + getItem(position).depotName + (
                getItem(position).businessStatus ? "" : getContext3().getString(R.string.text_shop_stop_name_)) + "</span>");

    }

    /**
     * A checked row uses the fixed hex color string and every other row uses black.
     */
    String getStatusColor(boolean checked) {
        return checked ? "#1655bf" : "black";
    }

}
