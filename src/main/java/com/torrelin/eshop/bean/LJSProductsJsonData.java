/*
 * Response wrapper carrying one LJSProductsData payload beside the DataRoot fields. Its toString
 * prints the payload, then the parent's text.
 */
package com.torrelin.eshop.bean;

public class LJSProductsJsonData extends DataRoot {
    private LJSProductsData data;

    public LJSProductsData getData() {
        return data;
    }

    public void setData(LJSProductsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LJSProductsJsonData{" +
                "data=" + data +
                "} " + super.toString();
    }
}
