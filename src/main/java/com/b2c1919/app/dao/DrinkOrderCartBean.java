/*
 * Holds one row of DRINK_ORDER_CART_BEAN for DrinkOrderCartBeanDao, which reads and writes it
 * through these getters, setters and the full constructor.
 */
package com.b2c1919.app.dao;

/**
 * Entity mapped to table "DRINK_ORDER_CART_BEAN" (in the form greenDAO 2's generator gives).
 * One product in the local quick-delivery cart of a user at one depot.
 */
public class DrinkOrderCartBean {

    /**
     * Null until the bean is inserted. DrinkOrderCartBeanDao then stores here the row id SQLite
     * assigned.
     */
    private Long id;
    private Long depotId;
    private Long productId;
    private Long userId;
    /**
     * Stored in an INTEGER column. A null count stays NULL in the row rather than becoming 0.
     */
    private Integer count;
    private String tag;
    private Long ts;

    public DrinkOrderCartBean() {
    }

    public DrinkOrderCartBean(Long id) {
        this.id = id;
    }

    /**
     * DrinkOrderCartBeanDao.readEntity passes cursor columns 0 to 6 in this parameter order.
     * Reordering the parameters would put values into the wrong fields.
     */
    public DrinkOrderCartBean(Long id, Long depotId, Long productId, Long userId, Integer count, String tag, Long ts) {
        this.id = id;
        this.depotId = depotId;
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

    public Long getDepotId() {
        return depotId;
    }

    public void setDepotId(Long depotId) {
        this.depotId = depotId;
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
