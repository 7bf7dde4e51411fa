package com.b2c1919.app.model.entity;

/**
 * How a drink order reaches the buyer: delivered, or taken by the buyer at the depot.
 */
public enum DeliveryTypeEnum {
    default_delivery,
    take_their
}
