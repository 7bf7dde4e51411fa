/*
 * Binds the header of an order's delivery section. The constructor looks up every child view once.
 * updateStatus then forwards a numeric status code to the horizontal status strip and sets the
 * icon, title and copy control to match. The copy-delivery-id view is reached through the base
 * holder's typed lookup, and every use of it is guarded against null.
 */
package com.b2c1919.app.ui.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.DeliveryStatusHorizontalView;
import com.torrelin.eshop.R;

public class ShopDeliveryViewHolder extends BaseViewHolder {
    public ImageView deliveryStatusIcon;
    public TextView deliveryTitle;
    public TextView payStatus;
    public TextView deliverySubtitle;
    public TextView deliveryId;
    public DeliveryStatusHorizontalView deliveryStatusView;
    public TextView orderName;
    public TextView expireTime;
    public View deliveryView;
    public TextView copyDeliveryId;

    public ShopDeliveryViewHolder(View itemView) {
        super(itemView);
        deliveryStatusIcon = (ImageView) itemView.findViewById(R.id.icon_delivery_status);
        deliveryTitle = (TextView) itemView.findViewById(R.id.tv_delivery_title);
        payStatus = (TextView) itemView.findViewById(R.id.tv_pay_status);
        deliverySubtitle = (TextView) itemView.findViewById(R.id.tv_delivery_subtitle);
        deliveryId = (TextView) itemView.findViewById(R.id.tv_delivery_id);
        deliveryStatusView = (DeliveryStatusHorizontalView) itemView.findViewById(R.id
                .delivery_status);
        orderName = (TextView) itemView.findViewById(R.id.tv_order_name);
        expireTime = (TextView) itemView.findViewById(R.id.tv_order_expire_delivery_time);
        deliveryView = itemView.findViewById(R.id.view_delivery);
        // Unlike the other views, this one is not cast from findViewById, and each later access
        // checks it for null. It starts hidden until a status shows it.
        copyDeliveryId = findTypedView(R.id.tv_copy_delivery_id);
        if (copyDeliveryId != null) {
            copyDeliveryId.setVisibility(View.GONE);
        }
    }


    /**
     * Cases 0, 1 and 2 each set the icon and title. Any other value only updates the strip and
     * leaves the icon, texts and copy control as they were. Only case 0 rewrites the subtitle and
     * id lines, so for 1 and 2 the caller must fill them.
     */
    public void updateStatus(int status) {
        deliveryStatusView.setStatus(status);
        switch (status) {
            case 2: {
                deliveryStatusIcon.setImageResource(R.mipmap.gif_1);
                if (copyDeliveryId != null) copyDeliveryId.setVisibility(View.GONE);
                deliveryTitle.setText(R.string.text_delivery_received);
                break;
            }
            case 1: {
                deliveryStatusIcon.setImageResource(R.mipmap.gif_1);
                // Status 1 is the only case that makes the copy control visible; 0 and 2 hide it
                // again.
                if (copyDeliveryId != null) copyDeliveryId.setVisibility(View.VISIBLE);
                deliveryTitle.setText(R.string.text_delivery_send);
                break;
            }
            case 0: {
                deliveryStatusIcon.setImageResource(R.drawable.vector_order_wait_delivery);
                deliveryTitle.setText(R.string.text_delivery_wait_title);
                deliverySubtitle.setText(R.string.text_delivery_wait_subtitle);
                deliveryId.setText(R.string.text_delivery_wait_subsubtitle);
                if (copyDeliveryId != null) copyDeliveryId.setVisibility(View.GONE);
                break;
            }
        }
    }
}
