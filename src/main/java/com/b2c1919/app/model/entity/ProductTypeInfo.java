/*
 * Holds a category title, an optional prefix title and an enabled flag that starts as true.
 */
package com.b2c1919.app.model.entity;

public class ProductTypeInfo {

    //分类标题
    public String title;
    //是否可用
    public boolean enable = true;
    public String preTitle;
    public ProductTypeInfo() {
    }

    /**
     * Sets only title; enable stays true.
     */
    public ProductTypeInfo(String type) {
        this.title = type;
    }

}
