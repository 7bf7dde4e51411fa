/*
 * Wraps one CategoriesInfo so it can be passed along as a single event.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.CategoriesInfo;

public class DrinkSearchCategoriesEvent {
    public CategoriesInfo categoriesInfo;

    public DrinkSearchCategoriesEvent(CategoriesInfo categoriesInfo) {
        this.categoriesInfo = categoriesInfo;
    }
}
