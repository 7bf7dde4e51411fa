/*
 * Builds rows for settings-style screens. Each static factory inflates one of several item layouts
 * into the given parent and wraps it in a SettingsViewHolder. It then fills the title and
 * subtitle, optionally adds a click listener or icon, and adds the row to the parent before
 * returning the holder. bind fills a row that already exists and returns the holder so calls can
 * be chained.
 */
package com.b2c1919.app.ui.holder;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

public class SettingsViewHolder extends BaseViewHolder {
    /**
     * Field initializers run after super(itemView) returns, so these lookups see the view passed
     * to the constructor. The subtitle id comes from the com.biz.http resources, not the app's.
     */
    public TextView titleView = findTypedView(R.id.title);
    public TextView subtitleView = findTypedView(com.biz.http.R.id.text);
    public ViewGroup containerView = (ViewGroup) findView(R.id.recycler_container);

    public SettingsViewHolder(View itemView) {
        super(itemView);
    }

    public static SettingsViewHolder createItem(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the inflater returns the row itself and uses parent only for
        // layout params. The addView below is therefore the one place the row gets attached; each
        // factory follows this pattern.
        View view = inflater.inflate(R.layout.item_settings_layout, parent, false);
        SettingsViewHolder viewHolder = new SettingsViewHolder(view);
        parent.addView(view);
        return viewHolder;
    }

    public static SettingsViewHolder createTitledItem(LayoutInflater inflater, ViewGroup parent, @StringRes int text_id) {
        View view = inflater.inflate(R.layout.item_settings_layout, parent, false);
        SettingsViewHolder viewHolder = new SettingsViewHolder(view);
        viewHolder.titleView.setText(text_id);
        parent.addView(view);
        return viewHolder;
    }
    /**
     * Same flow as createTitledItem, but on the pay layout: the subtitle shows the money text and
     * the click listener is set on the whole row.
     */
    public static SettingsViewHolder createPayItem(LayoutInflater inflater, ViewGroup parent, @StringRes int name_id,String money, View.OnClickListener onClickListener) {
        View view = inflater.inflate(R.layout.item_pay_layout, parent, false);
        SettingsViewHolder viewHolder = new SettingsViewHolder(view);
        viewHolder.titleView.setText(name_id);
        viewHolder.subtitleView.setText(money);
        view.setOnClickListener(onClickListener);
        parent.addView(view);
        return viewHolder;
    }

    public static SettingsViewHolder createSelectItem(LayoutInflater inflater, ViewGroup parent, String text, View.OnClickListener onClickListener) {
        View view = inflater.inflate(R.layout.item_select_layout, parent, false);
        SettingsViewHolder viewHolder = new SettingsViewHolder(view);
        viewHolder.titleView.setText(text);
        view.setOnClickListener(onClickListener);
        parent.addView(view);
        return viewHolder;
    }


    public static SettingsViewHolder createTwoLineItem(ViewGroup parent, String text, CharSequence subtext, @DrawableRes int icon_Id) {
        View view = inflate2(R.layout.item_two_line_layout, parent);
        SettingsViewHolder viewHolder = new SettingsViewHolder(view);
        viewHolder.titleView.setText(text);
        viewHolder.subtitleView.setText(subtext);
        // setPadding replaces all four sides, so any top, right or bottom padding from the layout
        // becomes 0 and only the left inset remains.
        viewHolder.subtitleView.setPadding(Utils.dip2px(30.0F),0,0,0);
        // Resource ids are positive, so 0 means no icon. The icon is drawn on the title's left
        // side.
        if (icon_Id > 0) {
            viewHolder.titleView.setCompoundDrawables(DrawableHelper.getDrawableWithBounds(viewHolder.titleView.getContext(), icon_Id), null, null, null);
        }
        parent.addView(view);
        return viewHolder;
    }

    /**
     * Sets the title, the subtitle and an optional right-side icon on the subtitle, then the row
     * click listener. A rightIcon above 0 uses that drawable and -1 uses ic_arrow_right. Zero or
     * any other negative value leaves the subtitle's current compound drawables as they are; for
     * example, bind(id, "x", 0, l) on a reused row keeps its earlier icon.
     */
    public SettingsViewHolder bind(@StringRes int textId, String text, @DrawableRes int rightIcon,
                                   final View.OnClickListener listener) {
        titleView.setText(textId);
        subtitleView.setText(text);
        if (rightIcon > 0) {
            subtitleView.setCompoundDrawables(null, null,
                    DrawableHelper.getDrawableWithBounds(subtitleView.getContext(), rightIcon), null);
        }
        // -1 selects the default right arrow
        if(rightIcon == -1){
            subtitleView.setCompoundDrawables(null, null,
                    DrawableHelper.getDrawableWithBounds(subtitleView.getContext(), R.drawable.ic_arrow_right), null);
        }

        itemView.setOnClickListener(listener);
        return this;
    }
}
