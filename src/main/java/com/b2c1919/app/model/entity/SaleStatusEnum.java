package com.b2c1919.app.model.entity;

/**
 * Listing state of a product: on the shelf or taken off it.
 */
public enum  SaleStatusEnum {
    ON_SALE,//上架
    OFF_SALE,//下架
}
