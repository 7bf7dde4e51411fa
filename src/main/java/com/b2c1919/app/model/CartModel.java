/*
 * Wraps three cart requests. Each one POSTs the product ids as productIds along with the current
 * user id and returns the Observable from HttpRequest.requestPI. addEvent and removeEvent parse
 * the reply's data as a plain Object, while getList parses it into a list of ProductInfo. The user
 * id is read when the method is called, not when the Observable is subscribed.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

public class CartModel {
    public static Observable<ResponseJson<Object>> addEvent(List<Long> productIds) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("productIds", productIds)
                .url(R.string.api_cart_add_event)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .requestPI();
    }

    /**
     * Fetches product details for the given ids, using the same request shape as addEvent and
     * removeEvent.
     */
    public static Observable<ResponseJson<List<ProductInfo>>> getList(List<Long> productIds) {
        return HttpRequest.<ResponseJson<List<ProductInfo>>>builder()
                .addBody("productIds", productIds)
                .url(R.string.api_cart_list)
                .setToJsonType(new TypeToken<ResponseJson<List<ProductInfo>>>() {
                }.getType())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .requestPI();
    }

    public static Observable<ResponseJson<Object>> removeEvent(List<Long> productIds) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("productIds", productIds)
                .url(R.string.api_cart_remove_event)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .requestPI();
    }
}
