package com.b2c1919.app.model.entity;

import java.util.Map;

/**
 * A coupon. Amounts are in fen and dates in milliseconds. orderTypeLimit is "normalDelivery",
 * "nowDelivery" or "noLimit"; limits maps each limit's title to its text.
 */
public class CouponInfo {
    public long couponCodeId;
    public String couponName;
    public long couponAmount;
    public long orderAmountLimit;
    public long startDate;
    public long endDate;
    public boolean used;
    public boolean isReceived;
    public String orderTypeLimit;
    public String orderTypeLimitName;
    public String productLimitName;
    public Map<String, String> limits;
}
