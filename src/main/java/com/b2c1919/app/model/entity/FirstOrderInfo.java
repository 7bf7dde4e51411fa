/*
 * Simple pair of a first-order offer title and its price, fixed in the constructor.
 */
package com.b2c1919.app.model.entity;

public class FirstOrderInfo {

        public String title; // 例如：新人大礼包
        public long price;

        public FirstOrderInfo(String title, long price){
            this.title = title;
            this.price = price;
        }

}
