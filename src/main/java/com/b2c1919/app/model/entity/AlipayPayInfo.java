package com.b2c1919.app.model.entity;

/**
 * The server's answer to an Alipay payment request: the order it pays and the signed order string
 * that is handed to the Alipay client unchanged.
 */
public class AlipayPayInfo {
    public long orderId;
    private String alipayPayString;

    public String getAlipayPayString() {
        return alipayPayString;
    }
}
