package com.b2c1919.app.model.entity;

import java.util.List;

/**
 * The cities listed under one index letter.
 */
public class CityPrefixInfo {
    public String prefix;
    public List<CityItemInfo> cities;
}
