/*
 * Wraps one ProductInfo in an event object exposed through a public field.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.ProductInfo;

public class OrderChangeProductEvent {

    public ProductInfo productInfo;

    public OrderChangeProductEvent(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
