package com.b2c1919.app.model.entity;

/**
 * The constant name is part of the RecommendModel cache keys, so renaming one orphans its cached
 * rows.
 */
public enum RecommendTypeEnum {
    user, //通过userId推荐
    pay,//通过带付款猜你想买推荐
    search,//通过搜索猜你想买推荐
    cart,//通过购物车猜你想买推荐
}
