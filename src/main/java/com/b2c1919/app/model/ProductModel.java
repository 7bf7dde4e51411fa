/*
 * Wraps the product endpoints as Observables made with the HttpRequest builder. Each method sets a
 * body, the current user id from UserModel, an API path from string resources, the POST method and
 * a Gson TypeToken, then returns what requestPI gives. The request goes out when the caller
 * subscribes, and the reply is parsed into a ResponseJson holding the type named in the method's
 * signature. No state is kept between calls. Several methods differ only in the resource path or
 * the body key they send.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductFields;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductListInfo;
import com.b2c1919.app.model.entity.SearchEntity;
import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

/**
 * Model类
 */
public class ProductModel {
    /**
     * The whole body comes from SearchEntity.toJson() rather than single fields, and the reply is
     * one page of ProductInfo.
     */
    public static Observable<ResponseJson<PageInfo<ProductInfo>>> search(SearchEntity searchBody) {
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise drop, so Gson can build the nested PageInfo and ProductInfo objects.
        return HttpRequest.<ResponseJson<PageInfo<ProductInfo>>>builder()
                .addBody(searchBody.toJson())
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_product_search)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<ProductInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same body and reply type as search; only the resource path differs.
     */
    public static Observable<ResponseJson<PageInfo<ProductInfo>>> searchNew(SearchEntity searchBody) {
        return HttpRequest.<ResponseJson<PageInfo<ProductInfo>>>builder()
                .addBody(searchBody.toJson())
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_product_search_4_2)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<ProductInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Sends the category under the key categoryId and parses the reply as a ProductListInfo.
     */
    public static Observable<ResponseJson<ProductListInfo>> searchList(long categoryId) {
        return HttpRequest.<ResponseJson<ProductListInfo>>builder().userId(UserModel.getInstance().getUserId()).url(R
                .string.api_product_search_list)
                .restMethod(RestMethodEnum.REST_POST).addBody("categoryId", categoryId)
                .setToJsonType(new TypeToken<ResponseJson<ProductListInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same body key and reply type as searchList, but a different resource path.
     */
    public static Observable<ResponseJson<ProductListInfo>> getProductFilter(long categoryId) {
        return HttpRequest.<ResponseJson<ProductListInfo>>builder().addBody("categoryId", categoryId)
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_product_search_list_4_2)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductListInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Here the category goes under the key id, not categoryId, and the reply is parsed as
     * ProductFields.
     */
    public static Observable<ResponseJson<ProductFields>> fields(long categoryId) {
        return HttpRequest.<ResponseJson<ProductFields>>builder().addBody("id", categoryId)
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_product_cascade)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductFields>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Sends the product under the key id.
     */
    public static Observable<ResponseJson<ProductInfo>> getProductDetail(long productId) {
        return HttpRequest.<ResponseJson<ProductInfo>>builder().addBody("id", productId)
                .url(R.string.api_product_detail)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same body, resource path and reply type as getProductDetail, so both build the same request.
     */
    public static Observable<ResponseJson<ProductInfo>> getProductDetailNew(long productId) {
        return HttpRequest.<ResponseJson<ProductInfo>>builder().addBody("id", productId)
                .url(R.string.api_product_detail)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * The body key is productId, and the reply is a plain list of ProductInfo rather than a page.
     */
    public static Observable<ResponseJson<List<ProductInfo>>> recommend(long productId) {
        return HttpRequest.<ResponseJson<List<ProductInfo>>>builder()
                .addBody("productId", productId)
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_product_recommend)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<ProductInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Has its own resource path and parses into SecKillProductInfo; the body key is id, as in
     * getProductDetail.
     */
    public static Observable<ResponseJson<SecKillProductInfo>> getSecKillProductDetail(long productId) {
        return HttpRequest.<ResponseJson<SecKillProductInfo>>builder()
                .addBody("id", productId)
                .url(R.string.api_product_seckill_detail)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<SecKillProductInfo>>() {
                }.getType())
                .requestPI();
    }
}
