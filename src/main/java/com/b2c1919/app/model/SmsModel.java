package com.b2c1919.app.model;

import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import rx.Observable;

/**
 * Asks the server to send an SMS code to a phone; the code is then sent back with the register
 * or password reset request.
 */
public class SmsModel {

    public static Observable<ResponseJson<Object>> sendRegister(String mobile) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("mobile", mobile)
                .url(R.string.api_sms_register)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<Object>> sendFindPwd(String mobile) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("mobile", mobile)
                .url(R.string.api_sms_find_pwd)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }
}
