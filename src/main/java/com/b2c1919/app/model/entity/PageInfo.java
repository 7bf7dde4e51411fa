/*
 * Generic holder of one page of items, its page number and lastFlag.
 */
package com.b2c1919.app.model.entity;

import java.util.List;

public class PageInfo<T> {
    public List<T> items;
    public int page;
    public String lastFlag;
}
