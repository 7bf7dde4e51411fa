/*
 * Order kinds; other entities parcel these by ordinal, with emall as 0.
 */
package com.b2c1919.app.model.entity;

public enum OrderTypeEnum {
    emall,
    mall,
    kuaihe,
    seckill
}
