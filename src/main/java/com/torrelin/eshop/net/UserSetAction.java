/*
 * Static helpers that each call one fixed shop endpoint through HttpUrlClient, parse the JSON
 * reply and turn it into a small result: a status string, a user entity, a list of receiving
 * addresses or a boolean. Every method follows the same path. It builds the URL, logs it, makes
 * the request, reads the reply's "code" field and reads "data" only when that code matches the
 * expected success word. Exceptions thrown inside each method's try blocks are printed or
 * swallowed, so the caller sees only the default value (empty string, null or false) and must
 * treat that value as failure. The methods share no state beyond the log tag, and only getRYToken
 * writes anything, handing the received token to UserUtils.
 */
package com.torrelin.eshop.net;

import android.content.Context;

import com.torrelin.eshop.activity.mobel.entity.UserInfoEntity;
import com.torrelin.eshop.activity.mobel.entity.UserReceivingAddress;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSetAction {

    /**
     * Log tag used by every LogUtil.d call in these helpers, so their URL and reply lines can be
     * filtered together.
     */
    private static final String TAG = "UserSetAction";

    /**
     * Posts the caller's params and returns "success" only when the reply's code equals exactly
     * "success"; any other code yields "". The other status methods here compare against "succ",
     * so callers must test this result against the matching literal.
     */
    public static String checkUserPassword(Context context,
                                           List<NameValuePair> params) {
        // The empty string means failure. It stays if the code differs, if "code" is missing
        // (getString throws JSONException) or if the body is not JSON.
        String returnCode = "";

        String url;
        url = "https://api.shop.example/b2c/login/checkPassword.jhtml";

        LogUtil.d(TAG, "url=" + url);

        // The request sits outside the try, so anything HttpUrlClient.post throws reaches the
        // caller instead of becoming "".
        String result = HttpUrlClient.post(url, params, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                if (code.equals("success")) {
                    returnCode = code;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return returnCode;

    }


    /**
     * Posts to the logout endpoint with no form parameters and returns "succ" when the reply
     * confirms it, or "" otherwise. Nothing identifying the user is added in this method.
     */
    public static String logOutUser(Context context) {
        String returnCode = "";
        String url = "http://api.shop.example/b2c/logout.jhtml";

        LogUtil.d(TAG, "url=" + url);

        String result = HttpUrlClient.post(url, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                // A null or non-JSON reply throws here, and the outer catch turns even a non-JSON
                // exception into the default "".
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                if (code.equals("succ")) {
                    returnCode = code;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return returnCode;

    }

    /**
     * Posts the profile fields in params and, on "succ", builds a UserInfoEntity from the reply's
     * data object. It returns null when the code differs or parsing fails before the entity is
     * created.
     */
    public static UserInfoEntity setBaseUserInfo(Context context,
                                                 List<NameValuePair> params) {
        UserInfoEntity entity = null;
        String url;
        url = "http://api.shop.example/b2c/member/setBase.jhtml";

        LogUtil.d(TAG, "url=" + url);

        String result = HttpUrlClient.post(url, params, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                JSONObject jsonObj = new JSONObject(result);
                String code = jsonObj.getString("code");
                if (code.equals("succ")) {
                    // The entity is assigned before any field is read, and the catch does not
                    // reset it. If a later read throws, for example because "memberId" is missing,
                    // the caller receives this partly filled object rather than null.
                    entity = new UserInfoEntity();
                    JSONObject obj = jsonObj.getJSONObject("data");
                    String pBirth = obj.getString("birth");
                    // The birth default is the current time in milliseconds, used when the reply's
                    // birth is the text "null". Any other text must parse as a long, e.g.
                    // "631152000000" gives that many milliseconds; non-numeric text throws
                    // NumberFormatException, which the Exception catch handles.
                    long birth = System.currentTimeMillis();
                    if (pBirth != null && !pBirth.equals("null")) {
                        birth = Long.parseLong(pBirth);
                    }

                    String gender = obj.getString("gender");
                    String nickname = obj.getString("nickName");
                    String pictureUrl = obj.getString("pictureUrl");
                    String username = obj.getString("username");
                    String memberId = obj.getString("memberId");

                    // Gender and nickname turn the text "null" into "". pictureUrl, username and
                    // memberId are stored exactly as read, including the text "null".
                    if (gender == null || gender.equals("null")) {
                        gender = "";
                    }
                    if (nickname == null || nickname.equals("null")) {
                        nickname = "";
                    }
                    // The setters run only after every read above has succeeded, so a missing key
                    // leaves the entity with none of these fields set.
                    entity.setBirth(birth);
                    entity.setGender(gender);
                    entity.setNickName(nickname);
                    entity.setPictureUrl(pictureUrl);
                    entity.setUsername(username);
                    entity.setMemberId(memberId);
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "Exception=" + e.toString());
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return entity;
    }

    /**
     * Posts with no parameters and, on "succ", maps each element of the reply's data array to a
     * UserReceivingAddress in array order. Null means the call failed, while an empty data array
     * gives an empty list, so callers can tell "no addresses" from failure.
     */
    public static List<UserReceivingAddress> getAddressListInfo(Context context) {
        List<UserReceivingAddress> addressList = null;
        String url;
        url = "http://api.shop.example/b2c/member/receiver/nativeList.jhtml";

        LogUtil.d(TAG, "url=" + url);

        String result = HttpUrlClient.post(url, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                if (code.equals("succ")) {
                    // The list exists before the loop, and the catch does not clear it. If element
                    // i fails to parse, the method returns the i addresses already added; a bad
                    // third element yields a list of two.
                    addressList = new ArrayList<UserReceivingAddress>();
                    JSONArray arrayData = obj.getJSONArray("data");
                    JSONObject addObj;
                    for (int i = 0; i < arrayData.length(); i++) {
                        UserReceivingAddress usAddress = new UserReceivingAddress();
                        addObj = arrayData.getJSONObject(i);
                        // Every key read with getString or getBoolean must be present, or
                        // JSONException ends the loop at this element.
                        String addId = addObj.getString("addId");
                        String address = addObj.getString("address");
                        String areaName = addObj.getString("areaName");
                        String city = addObj.getString("city");
                        String consignee = addObj.getString("consignee");
                        String district = addObj.getString("district");
                        // getBoolean throws when "isDefault" is absent or not a boolean value,
                        // which stops parsing the same way as a missing string key.
                        boolean isDefault = addObj.getBoolean("isDefault");
                        district = addObj.getString("district");
                        String phone = addObj.getString("phone");
                        String province = addObj.getString("province");
                        String zipCode = addObj.getString("zipCode");

                        usAddress.setAddId(addId);
                        usAddress.setAddress(address);
                        usAddress.setAreaName(areaName);
                        usAddress.setCity(city);
                        usAddress.setConsignee(consignee);
                        usAddress.setDistrict(district);
                        usAddress.setDefault(isDefault);
                        usAddress.setDistrict(district);
                        usAddress.setPhone(phone);
                        usAddress.setProvince(province);
                        usAddress.setZipCode(zipCode);
                        // Each address is added only after all its fields are set, so no
                        // half-filled entry is ever in the list.
                        addressList.add(usAddress);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return addressList;
    }

    /**
     * Posts the address fields in params. On "succ" it parses the reply's data array with the same
     * per-element mapping as getAddressListInfo, so the caller gets back a list rather than a
     * single saved address.
     */
    public static List<UserReceivingAddress> saveOrUpdateAddressListInfo(
            Context context, List<NameValuePair> params) {
        List<UserReceivingAddress> addressList = null;
        String url;
        url = "http://api.shop.example/b2c/member/receiver/nativeSaveOrUpdate.jhtml";

        LogUtil.d(TAG, "url=" + url);

        String result = HttpUrlClient.post(url, params, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                if (code.equals("succ")) {
                    // As in getAddressListInfo, a failure at element i returns the i entries
                    // parsed so far instead of null.
                    addressList = new ArrayList<UserReceivingAddress>();
                    JSONArray arraydata = obj.getJSONArray("data");
                    for (int i = 0; i < arraydata.length(); i++) {
                        UserReceivingAddress usAddress = new UserReceivingAddress();
                        JSONObject addObj = arraydata.getJSONObject(i);
                        String addId = addObj.getString("addId");
                        String address = addObj.getString("address");
                        String areaName = addObj.getString("areaName");
                        String city = addObj.getString("city");
                        String consignee = addObj.getString("consignee");
                        String district = addObj.getString("district");
                        boolean isDefault = addObj.getBoolean("isDefault");
                        district = addObj.getString("district");
                        String phone = addObj.getString("phone");
                        String province = addObj.getString("province");
                        String zipCode = addObj.getString("zipCode");

                        // This field mapping is repeated in four methods; a new
                        // UserReceivingAddress field must be read and set in each loop to stay
                        // consistent.
                        usAddress.setAddId(addId);
                        usAddress.setAddress(address);
                        usAddress.setAreaName(areaName);
                        usAddress.setCity(city);
                        usAddress.setConsignee(consignee);
                        usAddress.setDistrict(district);
                        usAddress.setDefault(isDefault);
                        usAddress.setDistrict(district);
                        usAddress.setPhone(phone);
                        usAddress.setProvince(province);
                        usAddress.setZipCode(zipCode);
                        addressList.add(usAddress);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return addressList;
    }

    /**
     * Posts params to mark an address as default. On "succ" it returns the reply's data array
     * mapped to addresses, null on any other code or error, and a partial list if an element fails
     * to parse.
     */
    public static List<UserReceivingAddress> setDefaultAddressListInfo(
            Context context, List<NameValuePair> params) {
        List<UserReceivingAddress> addressList = null;
        String url;
        url = "http://api.shop.example/b2c/member/receiver/setDefault.jhtml";

        LogUtil.d(TAG, "url=" + url);

        String result = HttpUrlClient.post(url, params, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                if (code.equals("succ")) {
                    addressList = new ArrayList<UserReceivingAddress>();
                    JSONArray arraydata = obj.getJSONArray("data");
                    JSONObject addObj;
                    for (int i = 0; i < arraydata.length(); i++) {
                        UserReceivingAddress usAddress = new UserReceivingAddress();
                        addObj = arraydata.getJSONObject(i);
                        String addId = addObj.getString("addId");
                        String address = addObj.getString("address");
                        String areaName = addObj.getString("areaName");
                        String city = addObj.getString("city");
                        String consignee = addObj.getString("consignee");
                        String district = addObj.getString("district");
                        // The isDefault flag comes from the reply, so the returned list shows
                        // which entry the server now marks as default.
                        boolean isDefault = addObj.getBoolean("isDefault");
                        district = addObj.getString("district");
                        String phone = addObj.getString("phone");
                        String province = addObj.getString("province");
                        String zipCode = addObj.getString("zipCode");

                        usAddress.setAddId(addId);
                        usAddress.setAddress(address);
                        usAddress.setAreaName(areaName);
                        usAddress.setCity(city);
                        usAddress.setConsignee(consignee);
                        usAddress.setDistrict(district);
                        usAddress.setDefault(isDefault);
                        usAddress.setDistrict(district);
                        usAddress.setPhone(phone);
                        usAddress.setProvince(province);
                        usAddress.setZipCode(zipCode);
                        addressList.add(usAddress);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return addressList;
    }

    /**
     * Posts params to delete an address. On "succ" it returns the reply's data array mapped with
     * the same loop, so an empty array gives an empty list rather than null.
     */
    public static List<UserReceivingAddress> delAddressInfo(Context context,
                                                            List<NameValuePair> params) {
        List<UserReceivingAddress> addressList = null;
        String url;
        url = "http://api.shop.example/b2c/member/receiver/nativeDelete.jhtml";

        LogUtil.d(TAG, "url=" + url);

        String result = HttpUrlClient.post(url, params, context);

        LogUtil.d(TAG, "result=" + result);
        try {

            try {
                JSONObject obj = new JSONObject(result);
                String code = obj.getString("code");
                if (code.equals("succ")) {
                    // A partial list is again possible if an element fails to parse after this
                    // point.
                    addressList = new ArrayList<UserReceivingAddress>();
                    JSONArray arraydata = obj.getJSONArray("data");
                    JSONObject addObj;
                    for (int i = 0; i < arraydata.length(); i++) {
                        UserReceivingAddress usAddress = new UserReceivingAddress();
                        addObj = arraydata.getJSONObject(i);
                        String addId = addObj.getString("addId");
                        String address = addObj.getString("address");
                        String areaName = addObj.getString("areaName");
                        String city = addObj.getString("city");
                        String consignee = addObj.getString("consignee");
                        String district = addObj.getString("district");
                        boolean isDefault = addObj.getBoolean("isDefault");
                        district = addObj.getString("district");
                        String phone = addObj.getString("phone");
                        String province = addObj.getString("province");
                        String zipCode = addObj.getString("zipCode");

                        usAddress.setAddId(addId);
                        usAddress.setAddress(address);
                        usAddress.setAreaName(areaName);
                        usAddress.setCity(city);
                        usAddress.setConsignee(consignee);
                        usAddress.setDistrict(district);
                        usAddress.setDefault(isDefault);
                        usAddress.setDistrict(district);
                        usAddress.setPhone(phone);
                        usAddress.setProvince(province);
                        usAddress.setZipCode(zipCode);
                        addressList.add(usAddress);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return addressList;
    }

    /**
     * Fetches a token by GET and stores it through UserUtils.setRongyunTokenInfo, returning "succ"
     * when stored or "" otherwise. Here the request is inside the try, so network exceptions also
     * end as "".
     */
    public static String getRYToken(Context context) {
        String resultStr = "";
        String url = "http://api.shop.example/b2c/member/getRYToken.jhtml";
        LogUtil.d(TAG, "url=" + url);
        try {
            try {
                String result = HttpUrlClient.Get(url, context);
                // the response carries the session token, so its body is not logged
                LogUtil.d(TAG, "result received=" + (result != null));
                // A null reply skips parsing entirely and leaves "", without relying on an
                // exception.
                if (result != null) {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if (code.equals("succ")) {
                        JSONArray array = object.getJSONArray("data");
                        // Only the first element of data is read. An empty array makes
                        // getJSONObject(0) throw, so nothing is stored and the result stays "".
                        JSONObject temp = array.getJSONObject(0).getJSONObject("RCTokenInfo");
                        // optString yields "" for a missing key, so an empty token or userId can
                        // be stored while the method still reports "succ".
                        String token = temp.optString("token");
                        String userId = temp.optString("userId");
                        UserUtils.setRongyunTokenInfo(context, token, userId);
                        // The result is set only after the store call returns, so "succ" implies
                        // setRongyunTokenInfo completed without throwing.
                        resultStr = code;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // any other failure leaves the default result
        }

        return resultStr;
    }


    /**
     * Sends the app's version name to the upgrade endpoint and returns the reply's data.force
     * flag. It returns false on any other code, on a missing data object or on parse errors.
     */
    public static boolean checkAppUpgrade(Context context) {
        boolean hasUpgradeVersion = false;
        // getVersionName and replaceFirst run outside the try, so an exception from them, such as
        // a null version name, reaches the caller.
        String systemVersion = Utils.getVersionName(context);
        // Only the first "V" is removed: "V2.3.1" becomes "2.3.1", "2.3.1" is unchanged and "1.0V"
        // becomes "1.0".
        String currentVersion = systemVersion.replaceFirst("V", "");
        // The version is concatenated without URL encoding, so it must contain only characters
        // valid in a query string.
        String url = "http://api.shop.example/b2c/appUpgrade/upgrade.jhtml?version="+currentVersion+"&os=1";
        LogUtil.d(TAG, "url=" + url);
        String result = HttpUrlClient.Get(url, context);
        LogUtil.d(TAG, "result="+result);
        try {
            try{
                JSONObject e = new JSONObject(result);
                // optString returns "" when "code" is missing, so that case counts as failure
                // without throwing.
                if (e.optString("code").equals("succ")){
                    JSONObject dataObject = e.getJSONObject("data");
                    // The result is the force flag, not merely whether a newer version exists. A
                    // reply whose data lacks "force", or holds a value that is not a boolean,
                    // gives false.
                    hasUpgradeVersion = dataObject.optBoolean("force", false);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // any other failure leaves the default result
        }
        return hasUpgradeVersion;
    }
}
