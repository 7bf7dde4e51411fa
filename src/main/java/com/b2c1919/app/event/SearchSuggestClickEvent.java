/*
 * Carries a key string and an isSearch flag, both set by the constructor.
 */
package com.b2c1919.app.event;

public class SearchSuggestClickEvent {

    public String key;
    public boolean isSearch;

    public SearchSuggestClickEvent(String key, boolean isSearch) {
        this.key = key;
        this.isSearch = isSearch;
    }
}
