/*
 * Carries one DrinkSearchSortEnum value, set through the constructor and exposed as a public
 * field.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.DrinkSearchSortEnum;

public class DrinkSearchSortEvent {
    public DrinkSearchSortEnum drinkSearchSortEnum;

    public DrinkSearchSortEvent(DrinkSearchSortEnum drinkSearchSortEnum) {
        this.drinkSearchSortEnum = drinkSearchSortEnum;
    }
}
