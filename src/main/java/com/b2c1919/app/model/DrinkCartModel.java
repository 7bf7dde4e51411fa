/*
 * Exposes cart endpoints for one depot as Observables. addEvent and removeEvent post a depot id
 * with a list of product ids and parse the reply into a plain Object payload. getList sends the
 * same pair plus coordinates and parses a DrinkCartInfo. Each request is a POST tagged with the
 * current user id.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.DrinkCartInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

public class DrinkCartModel {
    /**
     * The depot id goes out under the body key deptId, not depotId, and the same key is used in
     * all three calls.
     */
    public static Observable<ResponseJson<Object>> addEvent(long depotId, List<Long> ids) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("productIds", ids)
                .addBody("deptId", depotId)
                .url(R.string.api_kuaihe_cart_add_event)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .requestPI();
    }

    /**
     * Adds lat and lon to the depot and product pair that the add and remove calls send, so the
     * cart can be computed for a position.
     */
    public static Observable<ResponseJson<DrinkCartInfo>> getList(long depotId, List<Long> ids, double lat, double lon) {
        return HttpRequest.<ResponseJson<DrinkCartInfo>>builder()
                .addBody("productIds", ids)
                .addBody("deptId", depotId)
                .addBody("lat", lat)
                .addBody("lon", lon)
                .url(R.string.api_kuaihe_cart_list)
                .setToJsonType(new TypeToken<ResponseJson<DrinkCartInfo>>() {
                }.getType())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .requestPI();
    }


    /**
     * Mirrors addEvent exactly, except that it posts to the remove-event URL.
     */
    public static Observable<ResponseJson<Object>> removeEvent(long depotId, List<Long> ids) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("productIds", ids)
                .addBody("deptId", depotId)
                .url(R.string.api_kuaihe_cart_remove_event)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .requestPI();
    }
}
