/*
 * Creates a settings row with a title and a switch. createSwitchItem inflates the switch layout,
 * sets the title from a string resource, adds the row to the parent and returns the holder, so the
 * caller can read or listen to switchView.
 */
package com.b2c1919.app.ui.holder;

import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class SwitchViewHolder extends BaseViewHolder {
    public TextView titleView = findTypedView(R.id.title);
    public SwitchCompat switchView = findTypedView(R.id.switcher);

    public SwitchViewHolder(View itemView) {
        super(itemView);
    }

    public static SwitchViewHolder createSwitchItem(LayoutInflater inflater, ViewGroup parent,@StringRes int title_id) {
        View view = inflater.inflate(R.layout.item_switch_layout, parent, false);
        SwitchViewHolder viewHolder = new SwitchViewHolder(view);
        viewHolder.titleView.setText(title_id);
        parent.addView(view);
        return viewHolder;
    }
}
