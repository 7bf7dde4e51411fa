/*
 * Holds a code, a numeric category id and a name, each read and written only through its own
 * getter and setter.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * 一级目录
 */
public class FirstLevelBean {
    private String topCode;
    /**
     * A primitive long, so it reads 0 until set; with no constructor declared, every field starts
     * unset.
     */
    private long topCategoryid;
    private String levelName;

    public String getTopCode() {
        return topCode;
    }

    public void setTopCode(String topCode) {
        this.topCode = topCode;
    }

    public long getTopCategoryid() {
        return topCategoryid;
    }

    public void setTopCategoryid(long topCategoryid) {
        this.topCategoryid = topCategoryid;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
