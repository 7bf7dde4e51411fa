/*
 * Exposes product, depot and promotion endpoints as Observables. Each method builds a POST request
 * with the current user id, its Gson target type and the API URL, then returns what requestPI
 * yields. Product detail and search are scoped to a depot, while the depot lookups take
 * coordinates.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.DrinkSearchEntity;
import com.b2c1919.app.model.entity.MallNearDepots;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

public class DrinkModel {
    /**
     * The body sends the product under the key id and the depot under depotId.
     */
    public static Observable<ResponseJson<DrinkProductInfo>> depotProductDetail(long productId, long depotId) {
        return HttpRequest.<ResponseJson<DrinkProductInfo>>builder()
                .addBody("id", productId)
                .addBody("depotId", depotId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<DrinkProductInfo>>() {
                }.getType())
                .url(R.string.api_depot_product_detail).requestPI();
    }

    /**
     * The whole search body comes from DrinkSearchEntity.toJson. Results are parsed as a page of
     * DrinkProductInfo.
     */
    public static Observable<ResponseJson<PageInfo<DrinkProductInfo>>> depotProductsSearch(DrinkSearchEntity searchEntity) {
        return HttpRequest.<ResponseJson<PageInfo<DrinkProductInfo>>>builder()
                .addBody(searchEntity.toJson())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<DrinkProductInfo>>>() {
                }.getType())
                .url(R.string.api_depot_products).requestPI();
    }

    /**
     * Coordinates go out under the keys longitude and latitude, not lat and lon. The parameters
     * are ordered lat then lon, while the body adds longitude first.
     */
    public static Observable<ResponseJson<List<DepotInfo>>> nearDepots(double lat, double lon) {
        return HttpRequest.<ResponseJson<List<DepotInfo>>>builder()
                .addBody("longitude", lon)
                .addBody("latitude", lat)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<DepotInfo>>>() {
                }.getType())
                .url(R.string.api_near_depots)
                .requestPI();
    }

    /**
     * Takes no parameters and never calls addBody, so only the user id set on the builder goes
     * with the request.
     */
    public static Observable<ResponseJson<List<AdsInfo>>> promotionPopup() {
        return HttpRequest.<ResponseJson<List<AdsInfo>>>builder()
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AdsInfo>>>() {
                }.getType())
                .url(R.string.api_promotion_popup)
                .requestPI();
    }
    /**
     * Works like nearDepots but also sends cityId, and parses a single MallNearDepots object
     * instead of a list.
     */
    public static Observable<ResponseJson<MallNearDepots>> queryMallNearDepots(double lat, double lon,long cityId) {
        return HttpRequest.<ResponseJson<MallNearDepots>>builder()
                .addBody("longitude", lon)
                .addBody("latitude", lat)
                .addBody("cityId",cityId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<MallNearDepots>>() {
                }.getType())
                .url(R.string.api_mall_near_depots)
                .requestPI();
    }
}
