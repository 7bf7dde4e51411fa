/*
 * Holds one order-list card: a header with type icon, shop, pay state, order id and refund type, a
 * container of product rows, the total price and a row of action buttons. addProduct and addButton
 * each append one child per call, and nothing here removes earlier children.
 */
package com.b2c1919.app.ui.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

public class OrderViewHolder extends BaseViewHolder {

    public ImageView typeIcon;
    public TextView shopTitle, payState, orderId, refundType;
    public LinearLayout itemContainer;
    public TextView totalPrice;
    public LinearLayout buttonContainer;

    public OrderViewHolder(View itemView) {
        super(itemView);

        typeIcon = (ImageView) itemView.findViewById(R.id.icon_type);
        shopTitle = (TextView) itemView.findViewById(R.id.tv_title_shop);
        payState = (TextView) itemView.findViewById(R.id.tv_pay_state);
        orderId = (TextView) itemView.findViewById(R.id.tv_order_id);
        refundType = (TextView) itemView.findViewById(R.id.tv_refund_type);
        itemContainer = (LinearLayout) itemView.findViewById(R.id.order_item_container);
        totalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
        buttonContainer = (LinearLayout) itemView.findViewById(R.id.btn_container);
    }

    public ProductViewHolder addProduct(OrderProductItemInfo amountInfo) {
        // The product layout is inflated against itemContainer for its layout params and attached
        // by the explicit addView below.
        View productLayout = inflate3(itemContainer, R.layout.item_product_detail_layout);
        ProductViewHolder holder = new ProductViewHolder(productLayout);
        holder.bindItem(amountInfo);
        // Padding becomes 10 dp left, the layout's own top, 16 dp right and 8 dp bottom.
        holder.itemView.setPadding(Utils.dip2px(10), holder.itemView.getPaddingTop(),
                Utils.dip2px(16), Utils.dip2px(8));
        itemContainer.addView(productLayout);
        return holder;
    }

    /**
     * Builds a wrap-content text button in code, vertically centred in the row, and tags it so the
     * shared listener can tell which order or action was clicked through View.getTag.
     */
    public void addButton(String buttonText, Object tag, View.OnClickListener listener) {
        AppCompatTextView btnView = new AppCompatTextView(buttonContainer.getContext());
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParam.gravity = Gravity.CENTER_VERTICAL;
        btnParam.leftMargin = Utils.dip2px(8);
        btnView.setLayoutParams(btnParam);
        // The 30 dp minimum height and the 8 dp side padding keep short labels at a uniform tap
        // size.
        btnView.setMinHeight(Utils.dip2px(30));
        btnView.setPadding(Utils.dip2px(8), 0, Utils.dip2px(8), 0);
        btnView.setGravity(Gravity.CENTER);
        btnView.setText(buttonText);
        // setTextSize with a bare number uses sp, so the text is 15 sp.
        btnView.setTextSize(15);
        btnView.setIncludeFontPadding(false);
        btnView.setBackgroundResource(R.drawable.shape_rect_blue_stroke);
        btnView.setOnClickListener(listener);
        btnView.setTag(tag);

        // A button whose text contains the localized btn_del label gets the outlined style with
        // base-colour text. Every other button gets the filled background with white text. Both
        // branches replace the background set earlier.
        if (buttonText.contains(buttonContainer.getContext().getString(R.string.btn_del))) {
            btnView.setBackgroundResource(R.drawable.shape_rect_blue_stroke);
            btnView.setTextColor(buttonContainer.getContext().getResources().getColor(com.biz.http.R.color.base_color));
        } else {
            btnView.setBackgroundResource(R.drawable.corner_rectangle_blue_bg);
            btnView.setTextColor(buttonContainer.getContext().getResources().getColor(com.biz.http.R.color.white));
        }
        buttonContainer.addView(btnView);

    }
}
