/*
 * Holds three strings, filed, value and name; the constructor takes them in that order, the
 * reverse of their declarations.
 */
package com.b2c1919.app.event;

public class ProductFilterEvent {
    public String name;
    public String value;
    public String filed;

    public ProductFilterEvent(String filed, String value, String name) {
        this.filed = filed;
        this.value = value;
        this.name = name;
    }
}
