package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request; errCode 0 is done, -1 an
 * error and -2 cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
