package com.b2c1919.app.model.entity;

/**
 * A city with its province. prefix is the index letter the city is listed under ("#" for the
 * rest); spell and spellFirst are the pinyin and its initials, filled in on the phone for
 * searching.
 */
public class CityItemInfo {
    public long cityId;
    public String cityName;
    public long provinceId;
    public String provinceName;
    public String prefix;
    public String spell;
    public String spellFirst;
}
