/*
 * Response wrapper holding one NearStoreJsonData payload on top of DataRoot. Its toString output
 * is labelled NearStoreJsonData, not with this class's name.
 */
package com.torrelin.eshop.bean;

public class NearStoreData extends DataRoot {
    private NearStoreJsonData data;

    public NearStoreJsonData getData() {
        return data;
    }

    public void setData(NearStoreJsonData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NearStoreJsonData{" +
                "data=" + data +
                "} " + super.toString();
    }
}
