/*
 * Carries a field and value; selected and preValue stay false and null until set directly.
 */
package com.b2c1919.app.event;

public class ProductTypeEvent {

    public String field,value;
    public boolean selected;
    public String preValue;

    public ProductTypeEvent(String field,String value) {
        this.field = field;
        this.value = value;
    }
}
