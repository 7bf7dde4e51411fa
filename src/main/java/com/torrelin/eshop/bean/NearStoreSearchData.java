/*
 * Response wrapper whose payload is a list of NearStore entries. Unlike GoodsDetailData, the list
 * field stays null until setData is called.
 */
package com.torrelin.eshop.bean;

import java.util.List;

public class NearStoreSearchData extends DataRoot {
    private List<NearStore> data;

    public List<NearStore> getData() {
        return data;
    }

    public void setData(List<NearStore> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NearStoreSearchData{" +
                "data=" + data +
                "} " + super.toString();
    }
}
