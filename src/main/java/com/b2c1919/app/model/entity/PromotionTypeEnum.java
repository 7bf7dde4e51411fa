/*
 * Maps each promotion type to a string resource id. getName returns that id, not text, so callers
 * must resolve it through resources.
 */
package com.b2c1919.app.model.entity;

import com.torrelin.eshop.R;

public enum PromotionTypeEnum {
    redemption(R.string.text_sale_product),
    //优惠券
    coupons(R.string.title_coupon_get),
    //赠品
    gift(R.string.title_order_free_wine),
    //秒杀
    saleLimited(R.string.title_product_rush);
    int nameRes;

    PromotionTypeEnum(int res) {
        nameRes = res;
    }

    public int getName() {
        return nameRes;
    }
}
