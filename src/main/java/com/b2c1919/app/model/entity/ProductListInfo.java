/*
 * Flattens a filter response into one mixed list for display. The whole advertisement list, when
 * non-empty, becomes a single first element, followed by each filter group as its own element.
 */
package com.b2c1919.app.model.entity;

import com.biz.util.Lists;

import java.util.List;

public class ProductListInfo {
    //分类属性列表
    public List<ProductSearchInfo> productFilters;
    //companyId(i.e,types)/保健品等
    public List<ProductAdvInfo> advertisements;

    public List<Object> getList() {
        List<Object> list = Lists.newArrayList();
        if (advertisements!=null&&advertisements.size()>0) {
            // The list object itself is added, not its items, so a consumer must expect a List at
            // index 0.
            list.add(advertisements);
        }
        if (productFilters != null && productFilters.size() > 0) {
            for (ProductSearchInfo item : productFilters) {
                list.add(item);
            }
        }
        return list;
    }
}
