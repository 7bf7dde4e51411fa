package com.b2c1919.app.event;

/**
 * 地址改变
 */
public class DrinkAddressChangeEvent {
}
