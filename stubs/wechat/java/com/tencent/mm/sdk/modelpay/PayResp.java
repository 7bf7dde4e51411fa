package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's PayResp: the outcome of a PayReq, with the request's prepayId and
 * extData.
 */
public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
