/*
 * Holds the title text and the check-product button of an expired-product row, leaving their
 * content and click handling to the caller.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class ProductExpireViewHolder extends BaseViewHolder {
    public TextView title;
    public Button checkButton;

    public ProductExpireViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        checkButton = (Button) itemView.findViewById(R.id.btn_check_product);
    }
}
