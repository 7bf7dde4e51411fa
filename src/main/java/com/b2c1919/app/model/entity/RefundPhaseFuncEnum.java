/*
 * Lists what a refund phase displays, each entry tied to a string resource id that getR returns.
 */
package com.b2c1919.app.model.entity;

import com.torrelin.eshop.R;

public enum RefundPhaseFuncEnum {
    //什么都不显示
    none(R.string.text_refund_phase_func_none),
    //完善退货信息
    improveReturnInfo(R.string.text_refund_phase_func_improve_returnInfo),
    //转账信息
    transferPicture(R.string.text_refund_phase_func_transfer_picture),
    //审核结果
    auditResult(R.string.text_refund_phase_func_audit_result),;
    private int nameRes;

    RefundPhaseFuncEnum(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * Returns a resource id that still has to be resolved, not text.
     */
    public int getR() {
        return nameRes;
    }
}
