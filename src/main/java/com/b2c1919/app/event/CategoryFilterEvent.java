/*
 * Carries one int index, which the constructor sets without any range check.
 */
package com.b2c1919.app.event;

public class CategoryFilterEvent {
    public int index = 0;
    public CategoryFilterEvent(int index){
        this.index = index;
    }
}
