/*
 * Wraps one AddressInfo, which its only constructor sets on the public field.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.AddressInfo;

/**
 * 地址删除
 */
public class DrinkAddressDelEvent {
    public AddressInfo addressInfo;

    public DrinkAddressDelEvent(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
