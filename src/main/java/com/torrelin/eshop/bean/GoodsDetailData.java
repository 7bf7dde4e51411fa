/*
 * Response wrapper whose payload is a list of DBGoods records. The list starts empty rather than
 * null, but setData can replace it with null.
 */
package com.torrelin.eshop.bean;

import com.torrelin.eshop.db.DBGoods;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailData extends DataRoot {
    private List<DBGoods> data = new ArrayList<DBGoods>();

    public List<DBGoods> getData() {
        return data;
    }

    public void setData(List<DBGoods> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GoodsDetailData{" +
                "data=" + data +
                "} " + super.toString();
    }
}
