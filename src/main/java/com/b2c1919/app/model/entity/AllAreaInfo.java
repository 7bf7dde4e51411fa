package com.b2c1919.app.model.entity;

import java.util.List;

/**
 * The three picker levels at once: every province, and the cities and districts under the
 * province and city asked for. A list is null when the server sent none.
 */
public class AllAreaInfo {
    public List<AreaInfo> provinces;
    public List<AreaInfo> cities;
    public List<AreaInfo> districts;
}
