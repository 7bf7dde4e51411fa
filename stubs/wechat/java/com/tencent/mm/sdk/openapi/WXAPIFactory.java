package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and WeChat itself (billing). No payment is made: a
 * PayReq is answered with a PayResp of errCode -2 (cancelled by the user), sent as WeChat does to
 * the app's declared activity whose name ends in ".wxapi.WXPayEntryActivity", which passes its
 * intent to handleIntent. Without such an activity the answer waits for the next handleIntent.
 * Only a test may make the next payment answer another errCode: setNextPayErrCode(0) for paid.
 */
public class WXAPIFactory {
    private static final int CANCELLED = -2;
    /** The stand-in speaks the API level that payments need. */
    private static final int SUPPORTED_API = 0x22000001;
    private static final String EXTRA_ERR_CODE = "stand_in_wx_pay_err_code";
    private static final String EXTRA_PREPAY_ID = "stand_in_wx_pay_prepay_id";
    private static final String EXTRA_EXT_DATA = "stand_in_wx_pay_ext_data";
    private static int nextPayErrCode = CANCELLED;
    private static PayResp pendingResp;

    /** For tests only: the errCode the next payment answers; later ones answer cancelled again. */
    public static synchronized void setNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        /** The stand-in takes any app. */
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            synchronized (WXAPIFactory.class) {
                resp.errCode = nextPayErrCode;
                nextPayErrCode = CANCELLED;
            }
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            ComponentName entry = payEntryActivity();
            if (entry == null) {
                pendingResp = resp;
                return true;
            }
            Intent intent = new Intent().setComponent(entry)
                    .putExtra(EXTRA_ERR_CODE, resp.errCode)
                    .putExtra(EXTRA_PREPAY_ID, resp.prepayId)
                    .putExtra(EXTRA_EXT_DATA, resp.extData);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            PayResp resp = null;
            if (intent != null && intent.hasExtra(EXTRA_ERR_CODE)) {
                resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            } else if (pendingResp != null) {
                resp = pendingResp;
                pendingResp = null;
            }
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }

        private ComponentName payEntryActivity() {
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        if (info.name.endsWith(".wxapi.WXPayEntryActivity")) {
                            return new ComponentName(context.getPackageName(), info.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no declared activities: the answer waits for handleIntent
            }
            return null;
        }
    }
}
