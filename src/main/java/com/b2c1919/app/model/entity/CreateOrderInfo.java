package com.b2c1919.app.model.entity;

/**
 * The answer to placing or paying an order: the order's id and, when the payment goes on in a web
 * page, that page's address (empty otherwise).
 */
public class CreateOrderInfo {
    public long orderId;
    public String paymentPage;
}
