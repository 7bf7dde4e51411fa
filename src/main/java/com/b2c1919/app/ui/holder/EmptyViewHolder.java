/*
 * Holds the icon, title and action button of an empty-state layout, with setters that forward
 * straight to them. Icon and title can come from resources or from a ready Drawable or String.
 */
package com.b2c1919.app.ui.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class EmptyViewHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView actionButton;

    public EmptyViewHolder(View view) {
        super(view);

        title = (TextView) view.findViewById(R.id.title);
        icon = (ImageView) view.findViewById(R.id.icon);
        // The button id comes from the com.biz.http R class. None of the setters checks its view
        // for null, so the inflated layout must contain all three ids.
        actionButton = (TextView) view.findViewById(com.biz.http.R.id.btn_empty);
    }

    public void setIconDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setButtonListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setTitle(String info) {
        title.setText(info);
    }

    public void setIconResource(@DrawableRes int res) {
        icon.setImageResource(res);
    }

    public void setTitleResource(@StringRes int res) {
        title.setText(res);
    }
}
