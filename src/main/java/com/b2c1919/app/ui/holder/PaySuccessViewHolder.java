/*
 * Holds the views of the payment-success screen and switches between two states. showConfirmButton
 * hides viewContainer and shows the confirm button, and showContainer does the reverse, so exactly
 * one of the two is visible after either call.
 */
package com.b2c1919.app.ui.holder;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class PaySuccessViewHolder extends BaseViewHolder {

    public TextView title, orderId, newPrice, payType, checkOrderView;
    public Button confirmButton, shareGiftButton, continueStrollButton;
    public AppCompatImageView icon;
    public View viewContainer, placeholderView;

    /**
     * Views are looked up once by id, and a missing id leaves its field null. The two toggles
     * below use viewContainer and confirmButton without null checks, so the layout must contain
     * both.
     */
    public PaySuccessViewHolder(View view) {
        super(view);

        title = (TextView) view.findViewById(R.id.title);
        orderId = (TextView) view.findViewById(R.id.tv_order_id);
        newPrice = (TextView) view.findViewById(R.id.tv_new_price);
        payType = (TextView) view.findViewById(R.id.tv_pay_type);
        checkOrderView = (TextView) view.findViewById(R.id.tv_check_order);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        shareGiftButton = (Button) view.findViewById(R.id.btn_share_gift);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        icon = (AppCompatImageView) view.findViewById(R.id.icon);
        viewContainer = view.findViewById(R.id.view_container);
        continueStrollButton = (Button) view.findViewById(R.id.btn_continue_stroll);
    }

    public void showConfirmButton() {
        viewContainer.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void showContainer() {
        viewContainer.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
    }
}
