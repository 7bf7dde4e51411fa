package com.b2c1919.app.model.entity;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The server's answer to a WeChat payment request: the order it pays and the signed parameters
 * of the WeChat pay request. extData is set on the phone and comes back with the payment's
 * result.
 */
public class WeiXinPayInfo {
    public long orderId;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    public PayReq getPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        return req;
    }
}
