/*
 * Wraps one ProductInfo in an event object through a public, reassignable field.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.ProductInfo;

public class OrderAddPriceChangeProductEvent {

    public ProductInfo productInfo;

    public OrderAddPriceChangeProductEvent(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
