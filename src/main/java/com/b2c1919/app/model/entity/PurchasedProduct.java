/*
 * Mutable record of a bought product, holding its id, quantity and trace id, all set by the
 * constructor and changeable through setters.
 */
package com.b2c1919.app.model.entity;

public class PurchasedProduct {
    public long id;
    //购买的产品traceId
    public String trace_id;
    public int quantity;

    /**
     * The arguments come in the order id, quantity, trace id, which differs from the field order.
     */
    public PurchasedProduct(long id, int quantity, String trace_id) {
        this.id = id;
        this.quantity = quantity;
        this.trace_id = trace_id;
    }

    public long getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }
}
