/*
 * Posts a shop query to the deliverynow list endpoint, turning the caller's parameter map into
 * form pairs first. The reply is only logged, and queryDeliverynowShops returns nothing to the
 * caller.
 */
package com.torrelin.eshop.net;

import android.content.Context;

import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LijisongAction {

    private static final String TAG = "LijisongAction";

    /**
     * 将数据封装为post的param
     */
    public static List<NameValuePair> toPostParam(
            Map<String, String> paramMap) {
        // A null or empty map gives an empty list, and pair order follows the map's key iteration
        // order.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (paramMap == null || paramMap.isEmpty()) {
            return nvps;
        }
        Set<String> paramKeys = paramMap.keySet();
        for (String key : paramKeys) {
            nvps.add(new BasicNameValuePair(key, paramMap.get(key)));
        }
        return nvps;
    }

    /**
     * 立即送商铺查询
     */
    public static void queryDeliverynowShops(Context context, Map<String, String> paramMap) {
        String requestUrl = Constant.QUERY_DELIVERYNOWLIST;

        // Each map entry becomes one form field of the POST body.
        List<NameValuePair> valuePairs = toPostParam(paramMap);
        String result = HttpUrlClient.post(requestUrl, valuePairs, context);
        LogUtil.d(TAG, "result=" + result);
    }
}
