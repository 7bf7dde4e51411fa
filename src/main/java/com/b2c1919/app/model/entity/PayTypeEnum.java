/*
 * Payment types, each tied to the string resource id of its display label, which getR returns;
 * UNKNOWN uses the generic unknown label.
 */
package com.b2c1919.app.model.entity;

import com.torrelin.eshop.R;

public enum PayTypeEnum {
    cod(R.string.text_pay_type_cod),
    alipay(R.string.text_pay_type_alipay),
    wechatpay(R.string.text_pay_type_weixin),
    balance(R.string.text_pay_type_balance),
    UNKNOWN(R.string.text_unknown);
    private int labelRes;

    PayTypeEnum(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getR() {
        return labelRes;
    }
}
