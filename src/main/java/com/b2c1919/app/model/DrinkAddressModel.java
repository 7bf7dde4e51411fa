/*
 * Exposes the address endpoints as RxJava Observables, and the class keeps no state of its own.
 * Each static method fills in a request body, attaches the current user id from UserModel, sets
 * POST and a Gson target type, and returns what requestPI yields. The add and update calls send an
 * AddressInfo through one of its JSON helpers. The list, delete and address-type calls first
 * choose coordinates: the plain variants read LocationCache2 and fall back to LocationCache, and
 * the mall variants take caller coordinates and fall back to HomeLocationCache delivery
 * coordinates.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.DrinkAddressType;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.HomeLocationCache;
import com.biz.http.HomeLocationInfo;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.GsonUtil;
import com.biz.util.MathUtil;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import unnamed.LocationCache2;

public class DrinkAddressModel {

    /**
     * Posts the AddressInfo as produced by toDrinkJson to the save endpoint and parses the reply
     * as a list of AddressInfo.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> addAddress(AddressInfo address) {
        // The TypeToken is created as an anonymous subclass so Gson can recover the full generic
        // type ResponseJson<List<AddressInfo>> at runtime. A plain class literal would lose the
        // type arguments to erasure.
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(address.toDrinkJson())
                .url(R.string.api_user_kuaihe_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                    //必须加括号，否则不进本方法
                }.getType()).requestPI();
    }

    /**
     * Uses the same endpoint and response type as addAddress, but builds the body with
     * toAddDrinkMallJson instead of toDrinkJson.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> addDrinkMallAddress(AddressInfo address) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(address.toAddDrinkMallJson())
                .url(R.string.api_user_kuaihe_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }

    /**
     * Lists the user's addresses. The body is a JSON object holding only lat and lon.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> addressList() {
        Map<String, Object> map = new HashMap<>();
        LocationInfo locationInfo2 = LocationCache2.getInstance().getLocationInfo();
        // LocationCache2 takes precedence, and only its latitude is tested. When that latitude
        // compares equal to 0.0, both lat and lon come from LocationCache, even if LocationCache2
        // holds a nonzero longitude.
        if (MathUtil.compareEquals(locationInfo2.lat, 0.0)) {
            LocationInfo locationInfo = LocationCache.getInstance().getLocationInfo();
            map.put("lat", locationInfo.lat);
            map.put("lon", locationInfo.lon);
        } else {
            map.put("lat", locationInfo2.lat);
            map.put("lon", locationInfo2.lon);
        }
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .url(R.string.api_user_kuaihe_address_list)
                .userId(UserModel.getInstance().getUserId())
                .addBody(GsonUtil.toJson(map))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }
    /**
     * Mall counterpart of addressList, using the coordinates passed in. Both values must compare
     * equal to zero for the fallback. For example, (0, 0) switches to the home delivery
     * coordinates, but (0, 121.5) is sent as given.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> addressListMall(double lat, double lon) {
        Map<String, Object> map = new HashMap<>();
        if (MathUtil.compareEquals(lat, 0) && MathUtil.compareEquals(lon, 0)) {
            HomeLocationInfo homeLocationInfo=HomeLocationCache.getInstance().getLocationInfo();
            map.put("lat", homeLocationInfo.deliveryLat);
            map.put("lon", homeLocationInfo.deliveryLon);
        } else {
            map.put("lat", lat);
            map.put("lon", lon);
        }
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .url(R.string.api_user_kuaihe_address_list)
                .userId(UserModel.getInstance().getUserId())
                .addBody(GsonUtil.toJson(map))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }

    /**
     * The body carries the address id plus lat and lon, chosen exactly as in addressList. The
     * reply is parsed as a list of AddressInfo.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> deleteAddress(long addressId) {
        Map<String, Object> map = new HashMap<>();
        LocationInfo locationInfo2 = LocationCache2.getInstance().getLocationInfo();
        if (MathUtil.compareEquals(locationInfo2.lat, 0.0)) {
            LocationInfo locationInfo = LocationCache.getInstance().getLocationInfo();
            map.put("lat", locationInfo.lat);
            map.put("lon", locationInfo.lon);
        } else {
            map.put("lat", locationInfo2.lat);
            map.put("lon", locationInfo2.lon);
        }
        // The id key is separate from the coordinate keys, so putting it last leaves lat and lon
        // untouched.
        map.put("id", addressId);
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_user_drink_address_delete)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                    //必须加括号，否则不进本方法
                }.getType()).requestPI();
    }
    /**
     * Mall form of deleteAddress. The coordinates follow the same both-zero fallback to
     * HomeLocationCache delivery coordinates as addressListMall, and the id is added on top.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> deleteAddressMall(long addressId,double lat, double lon) {
        Map<String, Object> map = new HashMap<>();
        if (MathUtil.compareEquals(lat, 0) && MathUtil.compareEquals(lon, 0)) {
            HomeLocationInfo homeLocationInfo=HomeLocationCache.getInstance().getLocationInfo();
            map.put("lat", homeLocationInfo.deliveryLat);
            map.put("lon", homeLocationInfo.deliveryLon);
        } else {
            map.put("lat", lat);
            map.put("lon", lon);
        }
        map.put("id", addressId);
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_user_drink_address_delete)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                    //必须加括号，否则不进本方法
                }.getType()).requestPI();
    }

    /**
     * Fetches a DrinkAddressType for the position chosen as in addressList. The body holds only
     * lat and lon, and the user is identified through the builder's userId.
     */
    public static Observable<ResponseJson<DrinkAddressType>> getAddressType() {
        Map<String, Object> map = new HashMap<>();
        LocationInfo locationInfo2 = LocationCache2.getInstance().getLocationInfo();
        if (MathUtil.compareEquals(locationInfo2.lat, 0.0)) {
            LocationInfo locationInfo = LocationCache.getInstance().getLocationInfo();
            map.put("lat", locationInfo.lat);
            map.put("lon", locationInfo.lon);
        } else {
            map.put("lat", locationInfo2.lat);
            map.put("lon", locationInfo2.lon);
        }
        return HttpRequest.<ResponseJson<DrinkAddressType>>builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_user_drink_get_address_type)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<DrinkAddressType>>() {
                }.getType()).requestPI();
    }

    /**
     * An id of 0 leaves the id key out. With id 0 the body holds only lat, lon and destination,
     * while id 42 also carries "id": 42. The raw ResponseJson type means no typed payload is read
     * from the reply.
     */
    public static Observable<ResponseJson> saveCompany(long id, double lat, double lon, String destination) {
        Map<String, Object> map = new HashMap<>();
        if (id != 0) map.put("id", id);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("destination", destination);
        return HttpRequest.<ResponseJson>builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_user_drink_save_company)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType()).requestPI();
    }

    /**
     * Follows the same body rules as saveCompany, including omitting id when it is 0, but posts to
     * the family endpoint.
     */
    public static Observable<ResponseJson> saveFamily(long id, double lat, double lon, String destination) {
        Map<String, Object> map = new HashMap<>();
        if (id != 0) map.put("id", id);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("destination", destination);
        return HttpRequest.<ResponseJson>builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_user_drink_save_family)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType()).requestPI();
    }

    /**
     * Nothing in the request sets it apart from addAddress: it uses the same toDrinkJson body, the
     * same save URL and the same response type.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> updateAddress(AddressInfo addressInfo) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(addressInfo.toDrinkJson())
                .url(R.string.api_user_kuaihe_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }
    /**
     * Differs from addDrinkMallAddress only in building the body with toUpdateDrinkMallJson. The
     * endpoint and the list-of-AddressInfo reply type are the same.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> updateDrinkMallAddress(AddressInfo addressInfo) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(addressInfo.toUpdateDrinkMallJson())
                .url(R.string.api_user_kuaihe_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType()).requestPI();
    }

}
