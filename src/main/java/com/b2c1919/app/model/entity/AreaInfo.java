package com.b2c1919.app.model.entity;

/**
 * One province, city or district of the address picker.
 */
public class AreaInfo {
    public long id;
    public String name;
}
