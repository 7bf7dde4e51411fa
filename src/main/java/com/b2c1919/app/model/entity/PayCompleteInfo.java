/*
 * Records an order id with a completion flag. The one-argument constructor sets the flag true and
 * leaves message null, and the two-argument one sets it false and stores the message.
 */
package com.b2c1919.app.model.entity;

public class PayCompleteInfo {
    public long orderId;
    public boolean isComplete;
    public String message;


    public PayCompleteInfo(long orderId) {
        this.orderId = orderId;
        this.isComplete = true;
    }


    public PayCompleteInfo(long orderId, String message) {
        this.orderId = orderId;
        this.isComplete = false;
        this.message = message;
    }
}
