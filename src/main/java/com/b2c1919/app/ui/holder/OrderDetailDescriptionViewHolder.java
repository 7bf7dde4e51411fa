/*
 * Holds an order detail's summary views: order id, copy action, goods, delivery, discount and
 * total prices, order time and a first-order row. create inflates the layout, builds the holder
 * and appends it to the container. setTotalPrice writes the total label and then lets PriceUtil
 * format the amount into the same view.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.util.PriceUtil;
import com.torrelin.eshop.R;

public class OrderDetailDescriptionViewHolder extends BaseViewHolder {
    public TextView orderIdView, copyView;
    public TextView goodsPriceView,
            deliveryPriceView,
            discountPriceView,
            totalPriceView,
            orderTimeView,
            orderFirstView,
            orderFirstTitleView;

    public OrderDetailDescriptionViewHolder(View view) {
        super(view);

        orderIdView = (TextView) view.findViewById(R.id.tv_order_id);
        copyView = (TextView) view.findViewById(R.id.tv_copy);
        goodsPriceView = (TextView) view.findViewById(R.id.tv_goods_price);
        deliveryPriceView = (TextView) view.findViewById(R.id.tv_delivery_price);
        discountPriceView = (TextView) view.findViewById(R.id.tv_discount_price);
        totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
        orderTimeView = (TextView) view.findViewById(R.id.tv_order_time);
        orderFirstView = (TextView) view.findViewById(R.id.tv_order_first);
        orderFirstTitleView = (TextView) view.findViewById(R.id.tv_order_first_title);

        // The first-order row's parent is hidden at construction, so it stays invisible unless a
        // caller shows that parent again. Layouts without the row skip this.
        if (orderFirstView != null)
            ((View) orderFirstView.getParent()).setVisibility(View.GONE);
    }

    public static OrderDetailDescriptionViewHolder create(ViewGroup viewContainer) {
        // The inflated root is cast to LinearLayout, so item_order_detail_description_layout must
        // have a LinearLayout root.
        LinearLayout descLayout = (LinearLayout) inflate2(R.layout.item_order_detail_description_layout, viewContainer);

        OrderDetailDescriptionViewHolder viewHolder = new OrderDetailDescriptionViewHolder(descLayout);
        viewContainer.addView(descLayout);
        return viewHolder;
    }

    public void setTotalPrice(long totalPrice) {
        // The label is written first, then the same view and the raw long totalPrice go to
        // PriceUtil with true as its last argument, so each call starts from the same label text.
        totalPriceView.setText(itemView.getContext().getString(R.string.text_order_total_price));
        PriceUtil.formatRMBStyleNoBeginIsAppend(totalPriceView, totalPrice, true);
    }
}
