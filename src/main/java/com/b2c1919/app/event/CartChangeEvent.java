/*
 * Wraps a list of ProductInfo in one object, storing the list reference exactly as passed.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.ProductInfo;

import java.util.List;

public class CartChangeEvent {
    public List<ProductInfo> product;

    public CartChangeEvent(List<ProductInfo> product){
        this.product = product;
    }
}
