/*
 * Two order item sources, mall and kuaihe, each mapped to the string resource id of its label,
 * which getR returns.
 */
package com.b2c1919.app.model.entity;

import com.torrelin.eshop.R;

public enum OrderItemTypeEnum {
    /**
     * 商城商品
     */
    mall(R.string.text_order_item_type_mall),
    /**
     * 快盒商品
     */
    kuaihe(R.string.text_order_item_type_kuaihe),;

    private int textResId;

    OrderItemTypeEnum(int textResId) {
        this.textResId = textResId;
    }

    public int getR() {
        return textResId;
    }
}
