/*
 * Carries the id of one product as a long.
 */
package com.b2c1919.app.event;

public class ProductRefreshEvent {
    public long productId;

    public ProductRefreshEvent(long productId) {
        this.productId = productId;
    }
}
