package com.b2c1919.app.model.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The query for one depot's products. page and lastFlag are the paging cursor the server hands
 * back; an empty lastFlag with page 0 asks for the first page.
 */
public class DrinkSearchEntity {
    public long depotId;
    public long categoryId;
    public String keyword;
    public String sort;
    public int page;
    public String lastFlag;
    public List<Map<String, Object>> fields;

    /**
     * The request body. Empty keyword, sort and lastFlag, a category of 0 and null fields are
     * left out.
     */
    public String toJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("depotId", depotId);
        if (categoryId > 0) map.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(keyword)) map.put("keyword", keyword);
        if (!TextUtils.isEmpty(sort)) map.put("sort", sort);
        map.put("page", page);
        if (!TextUtils.isEmpty(lastFlag)) map.put("lastFlag", lastFlag);
        if (fields != null) map.put("fields", fields);
        return new Gson().toJson(map);
    }
}
