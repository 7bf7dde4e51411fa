package com.b2c1919.app.model.entity;

/**
 * ProductInfo parcels these by ordinal, so the constant order is part of that format.
 */
public enum ProductTypeEnum {
    //中心仓商品
    CENTRE,
    //快合商品
    KUAIHE,
    //百赚商品
    KILL
}
