/*
 * Caches a title text and a CustomDraweeView avatar for one list row, found by id through
 * findTypedView when the holder is built.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

public class AvatarViewHolder extends BaseViewHolder {
    public TextView titleView;

    public CustomDraweeView avatarView;

    public AvatarViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) findTypedView(R.id.title);
        avatarView = (CustomDraweeView) findTypedView(R.id.avatar);
    }
}
