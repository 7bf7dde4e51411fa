package com.b2c1919.app.model.entity;

/**
 * A product category, or a sale tag, from the init data.
 */
public class CategoriesInfo {
    public long id;
    public String title;
}
