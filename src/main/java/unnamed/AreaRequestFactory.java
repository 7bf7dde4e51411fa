/*
 * Builds the area lookups as observables of typed JSON replies. Every request goes by POST with
 * the current user's id and a Gson TypeToken, so the reply is read into the nested generic type
 * that erasure would otherwise hide. The three list lookups share areas and differ only in
 * endpoint and in the one parent key they send.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AllAreaInfo;
import com.b2c1919.app.model.entity.AreaInfo;
import com.b2c1919.app.model.entity.CityPrefixInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

/**
 * The area requests: the cities grouped under their index letters, and the province, city and
 * district lists of the address picker.
 */
public class AreaRequestFactory {

    /**
     * Sends no body fields, so only the user id and the endpoint decide the reply.
     */
    public static Observable<ResponseJson<List<CityPrefixInfo>>> cityPrefixes() {
        return HttpRequest.<ResponseJson<List<CityPrefixInfo>>>builder()
                .url(R.string.api_area_city_prefix)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<CityPrefixInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Every province, the cities of provinceId and the districts of cityId in one reply.
     */
    public static Observable<ResponseJson<AllAreaInfo>> getAllAreas(long provinceId, long cityId) {
        // Both ids are sent on every call; no case leaves one of them out.
        return HttpRequest.<ResponseJson<AllAreaInfo>>builder()
                .addBody("provinceId", provinceId)
                .addBody("cityId", cityId)
                .url(R.string.api_area_all)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AllAreaInfo>>() {
                }.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<List<AreaInfo>>> getProvinceList() {
        // A null key means no body field, so the 0 passed as parentId is never sent.
        return areas(R.string.api_area_provinces, null, 0);
    }

    public static Observable<ResponseJson<List<AreaInfo>>> getCityList(long provinceId) {
        // For example, getCityList(12) sends the body field provinceId=12 to the cities endpoint.
        return areas(R.string.api_area_cities, "provinceId", provinceId);
    }

    public static Observable<ResponseJson<List<AreaInfo>>> getDistrictList(long cityId) {
        return areas(R.string.api_area_districts, "cityId", cityId);
    }

    private static Observable<ResponseJson<List<AreaInfo>>> areas(int api, String parentKey, long parentId) {
        Request<ResponseJson<List<AreaInfo>>> request = HttpRequest.<ResponseJson<List<AreaInfo>>>builder();
        // Only the city and district lookups get past this check; the province lookup passes null
        // and skips it.
        if (parentKey != null) {
            request.addBody(parentKey, parentId);
        }
        return request.url(api)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AreaInfo>>>() {
                }.getType())
                .requestPI();
    }
}
