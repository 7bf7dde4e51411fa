/*
 * Plain holder for a page number and its advertisements and product items.
 */
package com.b2c1919.app.model.entity;

import java.util.List;

public class ProductPromotion {
    public int page;
    public List<ProductAdvInfo> advertisements;
    public List<ProductInfo> items;
}
