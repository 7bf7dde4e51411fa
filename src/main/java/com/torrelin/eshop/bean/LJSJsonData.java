/*
 * Wrapper that adds one LJSData payload to the DataRoot fields. Its toString appends the parent's
 * text.
 */
package com.torrelin.eshop.bean;

//分类列表
public class LJSJsonData extends DataRoot {
    private LJSData data;

    public LJSData getData() {
        return data;
    }

    public void setData(LJSData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LJSJsonData{" +
                "data=" + data +
                "} " + super.toString();
    }
}
