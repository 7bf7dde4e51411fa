/*
 * Sends gesture-password requests to the server as form POSTs and reduces each reply to a status
 * string. Both methods return "succ" when the reply's code field is "succ" and "" otherwise,
 * including when parsing fails, so callers only need to compare the result with "succ".
 */
package com.torrelin.eshop.net;

import android.content.Context;

import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GesturePasswordAction {

    private static final String TAG = "GesturePasswordAction";

    /**
     * 上传手势密码
     */
    public static String updateHandsPassword(Context context, String handspassword) {

        // Stays "" unless the reply parses and its code is "succ"; any other code, a missing code
        // or bad JSON leaves it empty.
        String returnCode = "";
        String url = "https://app.eshop.example/b2c/member/updateHandsPassword.jhtml";
        LogUtil.d(TAG, "url=" + url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The new gesture password is the only form field sent.
        params.add(new BasicNameValuePair("handspassword", handspassword));

        String result = HttpUrlClient.post(url, params, context);
        LogUtil.d(TAG, "result=" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (code.equals("succ")) {
                returnCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

        }
        return returnCode;
    }

    /**
     * 手势密码登录
     */
    public static String loginByHandsPassword(Context context, String handspassword, String username) {
        // Logs in with a username and a gesture password. type, clientid and OS go along with
        // fixed or configured values. Any Exception is caught, so a network or parse error also
        // yields "".
        String returnCode = "";
        String url = "https://app.eshop.example/b2c/login/submit.jhtml";
        LogUtil.d(TAG, "url=" + url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("handspassword", handspassword));
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("clientid", Constant.clientid));
        params.add(new BasicNameValuePair("OS", "1"));
        try {
            String result = HttpUrlClient.post(url, params, context);
            LogUtil.d(TAG, "result==" + result);
            // A null reply skips parsing and returns "".
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                if (code.equals("succ")) {
                    returnCode = code;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return returnCode;
    }
}
