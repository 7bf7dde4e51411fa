/*
 * Builds one POST for the seckill list, carrying the signed-in user's id, and returns it as an
 * Observable whose reply is parsed into ResponseJson<SecKillInfo>.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.SecKillInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import rx.Observable;

public class SecKillModel {
    /**
     * Today's seckill sessions, each with its products, and the page's advertisements.
     */
    public static Observable<ResponseJson<SecKillInfo>> secKillList() {
        // The anonymous TypeToken subclass keeps the generic type that erasure would drop, so the
        // parser builds a SecKillInfo.
        return HttpRequest.<ResponseJson<SecKillInfo>>builder()
                .url(R.string.api_seckill_list)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<SecKillInfo>>() {
                }.getType())
                .requestPI();
    }
}
