/*
 * Kinds of order product line; they are parcelled by ordinal, so constant order matters.
 */
package com.b2c1919.app.model.entity;

public enum OrderProductTypeEnum {
    normal,
    gift,
    redemptionProduct,
    saleLimited
}
