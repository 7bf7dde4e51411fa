/*
 * Wraps one OrderPromotionDialogItemInfo in an event object held through a public field.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;

public class OrderChangeCouponEvent {

    public OrderPromotionDialogItemInfo info;

    public OrderChangeCouponEvent(OrderPromotionDialogItemInfo info) {
        this.info = info;
    }
}
