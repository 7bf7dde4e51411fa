/*
 * Holds a product id and count plus an isKuaiHe flag and a kuaiHeId. The four constructors fill
 * successively more of these, and any field a constructor skips keeps its default of 0 or false.
 */
package com.b2c1919.app.event;

public class CartAddEvent {

    public int count = 0;
    public long productId = 0;
    public boolean isKuaiHe = false;
    public long kuaiHeId = 0;

    public CartAddEvent(){}

    public CartAddEvent(long productId, int count){
        this.productId = productId;
        this.count = count;
    }

    public CartAddEvent(long productId, int count, boolean isKuaiHe){
        this.productId = productId;
        this.count = count;
        this.isKuaiHe = isKuaiHe;
    }

    public CartAddEvent(long productId, int count, boolean isKuaiHe, long kuaiHeId){
        this.productId = productId;
        this.count = count;
        this.isKuaiHe = isKuaiHe;
        this.kuaiHeId = kuaiHeId;
    }
}
