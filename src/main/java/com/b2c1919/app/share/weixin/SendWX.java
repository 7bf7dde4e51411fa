package com.b2c1919.app.share.weixin;

import android.content.Context;

import com.biz.http.application.HttpApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrelin.eshop.R;

/**
 * Sends the app's requests to WeChat under the app's WeChat app id. WeChat answers a payment by
 * starting WXPayEntryActivity.
 */
public class SendWX {
    private final IWXAPI api;

    public SendWX(Context context) {
        api = WXAPIFactory.createWXAPI(context, getAppId());
        api.registerApp(getAppId());
    }

    /**
     * The WeChat app id, sent with every WeChat payment order to the server.
     */
    public static String getAppId() {
        return HttpApplication.getAppContext().getString(R.string.weixin_app_id);
    }

    public boolean payWeiXin(PayReq req) {
        return api.sendReq(req);
    }
}
