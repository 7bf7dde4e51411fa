/*
 * Holds one step of a refund progress list: an icon plus title, time and info texts. create
 * inflates the step, appends it to parent and wraps it, so steps appear in the order they are
 * created. setStepComplete switches the icon shape and gives all three texts one shared color, the
 * dark one for finished steps and the grey one for pending ones.
 */
package com.b2c1919.app.ui.holder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class RefundDetailItemViewHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView time;
    public TextView info;

    public RefundDetailItemViewHolder(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        info = (TextView) itemView.findViewById(R.id.tv_info);
    }

    public static RefundDetailItemViewHolder create(ViewGroup parent) {
        View view = inflate2(R.layout.item_list_refund_detail_layout, parent);
        parent.addView(view);

        RefundDetailItemViewHolder holder = new RefundDetailItemViewHolder(view);
        return holder;
    }


    /**
     * Each call sets the icon and all three colors again, so calling it with false fully reverts a
     * step that was marked complete.
     */
    public void setStepComplete(boolean isComplete) {
        Resources res = itemView.getResources();
        if (isComplete) {
            icon.setImageResource(R.drawable.shape_step_complete);
            title.setTextColor(res.getColor(R.color.color_212121));
            time.setTextColor(res.getColor(R.color.color_212121));
            info.setTextColor(res.getColor(R.color.color_212121));
        } else {
            icon.setImageResource(R.drawable.shape_step_uncomplete);
            title.setTextColor(res.getColor(R.color.color_999999));
            time.setTextColor(res.getColor(R.color.color_999999));
            info.setTextColor(res.getColor(R.color.color_999999));
        }
    }
}
