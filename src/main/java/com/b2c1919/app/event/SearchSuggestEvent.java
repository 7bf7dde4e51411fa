/*
 * Wraps a list of strings exactly as passed by the caller.
 */
package com.b2c1919.app.event;

import java.util.List;

/**
 * 搜索提示事件
 */
public class SearchSuggestEvent {
    public List<String> list;

    public SearchSuggestEvent(List<String> list) {
        this.list = list;
    }
}
