/*
 * Response wrapper that adds one BalanceJSonData payload to the DataRoot fields. Its toString
 * prints the payload, then the parent's text.
 */
package com.torrelin.eshop.bean;

public class BalanceData extends DataRoot {
    private BalanceJSonData data;

    public BalanceJSonData getData() {
        return data;
    }

    public void setData(BalanceJSonData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BalanceData{" +
                "data=" + data +
                "} " + super.toString();
    }
}
