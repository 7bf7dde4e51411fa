package com.b2c1919.app.dao;

/**
 * Entity mapped to table "CONFIG_BEAN" (in the form greenDAO 2's generator gives).
 * Local key-value rows: the cached user, login name, init data, upgrade notice and
 * recommendations. id and type together name a row; cache holds its JSON, ts when it was written
 * (the user rows use ts > 0 for the one active user).
 */
public class ConfigBean {

    private String id;
    private String type;
    private String key;
    private String cache;
    private Long ts;
    private Long userId;

    public ConfigBean() {
    }

    public ConfigBean(String id) {
        this.id = id;
    }

    public ConfigBean(String id, String type, String key, String cache, Long ts, Long userId) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.cache = cache;
        this.ts = ts;
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
