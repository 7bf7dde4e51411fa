/*
 * Promotion kinds, parcelled by ordinal, so redemption is 0 and gift 2.
 */
package com.b2c1919.app.model.entity;

public enum OrderPromotionTypeEnum {
    redemption,
    coupons,
    gift
}
