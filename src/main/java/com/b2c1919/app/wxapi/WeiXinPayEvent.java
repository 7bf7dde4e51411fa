package com.b2c1919.app.wxapi;

/**
 * The outcome of a WeChat payment for one order, with WeChat's code: 0 paid, -1 failed, -2
 * cancelled by the user.
 */
public class WeiXinPayEvent {
    public final long orderId;
    public final int code;

    public WeiXinPayEvent(long orderId, int code) {
        this.orderId = orderId;
        this.code = code;
    }
}
