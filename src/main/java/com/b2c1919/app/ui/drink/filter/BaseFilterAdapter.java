/*
 * Adapter for the filter drop-down lists: each row shows the item's toString() and is colored
 * base_color when checkedStates marks that position, black otherwise; subclasses reuse
 * checkedStates for single-choice marking.
 */
package com.b2c1919.app.ui.drink.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.torrelin.eshop.R;

public class BaseFilterAdapter<T> extends BaseArrayListAdapter<T> {


    public BaseFilterAdapter(Context c) {
        super(c);
        initCheckedStates();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsViewHolder viewHolder;
        // A new row is built only when no recycled view is passed in, and its SettingsViewHolder
        // is kept in the tag so later recycles skip the inflate and view lookups.
        if (convertView == null) {
            convertView = createView(R.layout.item_filter_item_layout, parent);
            convertView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder = new SettingsViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SettingsViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(getItem(position).toString());
        viewHolder.titleView.setTextColor(getContext3().getResources().getColor(checkedStates.get(position) ? com.biz.http.R.color.base_color : com.biz.http.R.color.black));
        return convertView;
    }
}
