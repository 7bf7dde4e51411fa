/*
 * Lists the two refund routes, each tied to an Android string resource id that getR returns for
 * display.
 */
package com.b2c1919.app.model.entity;

import com.torrelin.eshop.R;

public enum RefundTypeEnum {
    source(R.string.text_refund_type_source), //源退回
    bank(R.string.text_refund_type_bank);//银行卡退回


    private int resId;

    RefundTypeEnum(int resId) {
        this.resId = resId;
    }

    public int getR() {
        return resId;
    }
}
