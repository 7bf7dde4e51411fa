/*
 * Asks the server for the welcome-screen background that suits the device size and wraps the
 * answer in WelImgInfo. getWelcomeBg posts height, width and the fixed os value "android", and
 * reads data.id and data.path from the reply when its code is "success".
 */
package com.torrelin.eshop.net;

import android.content.Context;

import com.torrelin.eshop.activity.mobel.entity.WelImgInfo;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆相关接口
 */
public class LoginAction {

    private static final String TAG = "LoginAction";

    /**
     * 获取欢迎页背景图的信息(有Version和Url两个属性)
     */
    public static ArrayList<WelImgInfo> getWelcomeBg(Context context, String height,
                                                     String width) {

        // Created up front so the method never returns null: the list holds one entry on success
        // and none on any other code or a JSON error.
        ArrayList<WelImgInfo> welImgInfos = new ArrayList<WelImgInfo>();
        String requestUrl = Constant.GET_WEL_BG;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("width", width));
        params.add(new BasicNameValuePair("os", "android"));
        LogUtil.d(TAG, "height=" + height);
        LogUtil.d(TAG, "width=" + width);

        String result = HttpUrlClient.post(requestUrl, params, context);
        LogUtil.d(TAG, "result=" + result);

        JSONObject object;
        try {
            object = new JSONObject(result);
            String codeString = object.optString("code");
            // Success here is marked by "success", not the "succ" that the other replies use.
            if (codeString.equals("success")) {
                JSONObject data = object.getJSONObject("data");
                // The numeric id is stored as the image version; a missing id reads as 0 and a
                // missing path as "".
                Long id = data.optLong("id");
                String path = data.optString("path");
                WelImgInfo imgInfo = new WelImgInfo();
                imgInfo.setVersion(id);
                imgInfo.setImagePath(path);
                welImgInfos.add(imgInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        }
        return welImgInfos;
    }

}
