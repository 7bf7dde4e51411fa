/*
 * Pairs an integer id with a word, filled either at once by the two-argument constructor or by
 * setters after the empty one.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * 热搜实体
 */
public class HotwordBean {
    private int hotwordId;
    private String hotwordName;

    /**
     * Here the id stays 0 and the name null until they are set.
     */
    public HotwordBean(){}

    public HotwordBean(int hotwordId, String hotwordName) {
        this.hotwordId = hotwordId;
        this.hotwordName = hotwordName;
    }

    public int getHotwordId() {
        return hotwordId;
    }

    public void setHotwordId(int hotwordId) {
        this.hotwordId = hotwordId;
    }

    public String getHotwordName() {
        return hotwordName;
    }

    public void setHotwordName(String hotwordName) {
        this.hotwordName = hotwordName;
    }
}
