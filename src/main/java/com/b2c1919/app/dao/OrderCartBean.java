/*
 * Holds one row of the ORDER_CART_BEAN table as six nullable boxed fields with plain getters and
 * setters. OrderCartBeanDao fills it from a cursor through the six-argument constructor or the
 * setters, and reads it back through the getters when binding an insert or update.
 */
package com.b2c1919.app.dao;

/**
 * Entity mapped to table "ORDER_CART_BEAN" (in the form greenDAO 2's generator gives).
 * One product in the local shop cart of a user.
 */
public class OrderCartBean {

    /**
     * The primary key. It may be null before the first insert, after which OrderCartBeanDao sets
     * it to the row id SQLite assigned.
     */
    private Long id;
    private Long productId;
    private Long userId;
    private Integer count;
    private String tag;
    private Long ts;

    public OrderCartBean() {
    }

    public OrderCartBean(Long id) {
        this.id = id;
    }

    /**
     * The argument order is the column order, which OrderCartBeanDao.readEntity relies on.
     */
    public OrderCartBean(Long id, Long productId, Long userId, Integer count, String tag, Long ts) {
        this.id = id;
        this.productId = productId;
        this.userId = userId;
        this.count = count;
        this.tag = tag;
        this.ts = ts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }
}
