/*
 * Carries a filter as a list of string-keyed maps with untyped values.
 */
package com.b2c1919.app.event;

import java.util.List;
import java.util.Map;

public class DrinkSearchFilterEvent {
    public List<Map<String, Object>> filter;

    public DrinkSearchFilterEvent(List<Map<String, Object>> filter) {
        this.filter = filter;
    }
}
