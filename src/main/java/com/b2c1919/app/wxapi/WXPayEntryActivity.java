package com.b2c1919.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.b2c1919.app.share.weixin.SendWX;
import com.biz.util.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.pay.PayResult;
import com.torrelin.eshop.pay.wxpay.WxPayResult;

import de.greenrobot.event.EventBus;

/**
 * The activity WeChat starts with a payment's answer. It posts the answer as a WeiXinPayEvent for
 * the order named in the request's extData, and to the old version's pay page as its PayResult in
 * the broadcast that page hears payment answers by, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SendWX.getAppId());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            EventBus.getDefault().post(new WeiXinPayEvent(Utils.getLong(((PayResp) resp).extData), resp.errCode));
            PayResult result = new WxPayResult((PayResp) resp).toPayResult();
            sendBroadcast(new Intent(Constant.BROADCAST_ALIPAY_RES).putExtra("alipay_res", result.getResultCode())
                    .putExtra("alipay_sn", result.getSn()));
        }
        finish();
    }
}
