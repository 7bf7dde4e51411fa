/*
 * Keeps the logged-in user in memory and in the local config store, and wraps the user, address,
 * coupon, favourite, wallet and location endpoints as Rx observables. The single lazily created
 * instance restores the active cached user when it is constructed. setUserInfo and loginOut
 * rewrite the "TYPE_USER" rows so that only rows for the current user keep a positive timestamp,
 * which is the mark the constructor looks for on the next start. login, gestureLogin, autoLogin
 * and info feed successful responses back into setUserInfo, and all but info also set the
 * LocationCache auth token. Most other requests attach getUserId(), so they send 0 while nobody is
 * logged in.
 */
package com.b2c1919.app.model;

import android.text.TextUtils;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.event.LocationEvent;
import com.b2c1919.app.event.UserEvent;
import com.b2c1919.app.model.db.ConfigDaoHelper;
import com.b2c1919.app.model.db.LoginConfigInfo;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.BankcardInfo;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.GenderEnum;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.TokenInfo;
import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.model.entity.WalletQueryInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.share.weixin.SendWX;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.LocationCache;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Instance members hold the session; static members build requests and reach the session through
 * getInstance(). The user id is read when a static method is called, not when its observable is
 * subscribed, so a request built before login keeps id 0.
 */
public class UserModel {

    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see the reference before the constructor's database read had finished.
     */
    private static volatile UserModel userModel;

    /**
     * The first caller pays for the constructor's database query; later calls return the same
     * instance without locking.
     */
    public static UserModel getInstance() {
        if (userModel == null) {
            synchronized (UserModel.class) {
                if (userModel == null) {
                    userModel = new UserModel();
                }
            }
        }
        return userModel;
    }

    /**
     * Used only by updateUserStatus, so clearing it cancels an earlier refresh that is still
     * running and leaves other subscriptions alone.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Restores the session from the "TYPE_USER" rows. A positive timestamp marks the active row,
     * because setUserInfo and loginOut set every other row to -1. For example, rows {user 7, ts
     * -1} and {user 9, ts 1700} restore user 9. With no such row, userInfo stays null and
     * isLogin() is false.
     */
    public UserModel() {
        List<ConfigBean> configBeanList = ConfigDaoHelper.getInstance().queryListByType("TYPE_USER");
        if (configBeanList != null && configBeanList.size() > 0) {
            // restore the first cached user that is still marked active
            for (ConfigBean configBean : configBeanList) {
                if (configBean.getTs() != null && configBean.getTs() > 0) {
                    // A cache that fails to parse is ignored and leaves userInfo null, which makes
                    // the app start logged out instead of crashing.
                    try {
                        userInfo = GsonUtil.fromJson(configBean.getCache(), new TypeToken<UserInfo>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                    // The loop stops at the first active row even when parsing it failed, so later
                    // rows are never tried.
                    break;
                }
            }
        }
    }

    /**
     * Null means logged out. It is written only by the constructor, setUserInfo and loginOut.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Refreshes the user from the server and throws the response away. info()'s own map has
     * already stored the user and posted a UserEvent by then. Errors are swallowed, so a failed
     * refresh leaves the current user unchanged.
     */
    public void updateUserStatus() {
        subscription.clear();
        subscription.add(info().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(instance -> {
        }, throwable -> {
        }));
    }

    /**
     * Returns 0 while logged out. Request builders pass this value, so requests made then carry
     * user id 0.
     */
    public long getUserId() {
        return userInfo == null ? 0 : userInfo.getUserId();
    }

    /**
     * Logged-in status comes only from the stored user id, not from the auth token in
     * LocationCache.
     */
    public boolean isLogin() {
        return getUserId() > 0;
    }

    /**
     * Reads only the in-memory user, so it returns false whenever nobody is logged in.
     */
    public boolean isOpenGesture() {
        return userInfo != null && userInfo.enableHandPassword;
    }

    /**
     * Changes only the in-memory copy. The stored cache keeps the old flag until setUserInfo
     * writes the user again, so after a restart the constructor restores the old value.
     */
    public void setOpenGesture(boolean enableHandPassword) {
        if (userInfo != null) {
            userInfo.enableHandPassword = enableHandPassword;
        }
    }

    /**
     * Persists the given user as the single active "TYPE_USER" row and then makes it current.
     * Example: with stored rows for users 7 and 9, setting user 9 refreshes row 9's cache, key and
     * timestamp and sets row 7's timestamp to -1. Setting user 12 sets both to -1 and appends a
     * new row. Passing null demotes every row and clears the session, but unlike loginOut it
     * leaves the auth token in place.
     */
    public synchronized void setUserInfo(UserInfo userInfo) {
        List<ConfigBean> configBeanList = ConfigDaoHelper.getInstance().queryListByType("TYPE_USER");
        boolean isAdd = false;
        if (configBeanList != null && configBeanList.size() > 0) {
            for (ConfigBean configBean : configBeanList) {
                // A row counts as the user's own only when its stored user id matches. A null user
                // matches nothing, so every row falls through to the else branch.
                if (userInfo != null && userInfo.userId == configBean.getUserId()) {
                    isAdd = true;
                    configBean.setCache(GsonUtil.toJson(userInfo));
                    configBean.setKey(userInfo.mobile);
                    configBean.setTs(System.currentTimeMillis());
                    configBean.setType("TYPE_USER");
                } else {
                    // Demoting every other row keeps the constructor from restoring a previous
                    // account on the next start.
                    configBean.setTs(-1L);
                }
            }
        } else if (configBeanList == null) {
            configBeanList = Lists.newArrayList();
        }
        if (!isAdd && userInfo != null) {
            ConfigBean configBean = new ConfigBean();
            configBean.setCache(GsonUtil.toJson(userInfo));
            configBean.setKey(userInfo.mobile);
            configBean.setTs(System.currentTimeMillis());
            configBean.setType("TYPE_USER");
            // The row id is derived from the user id, e.g. user 42 gives "USER_ID42", and the user
            // id is also kept in its own column for the match above.
            configBean.setId("USER_ID" + userInfo.userId);
            configBean.setUserId(userInfo.userId);
            configBeanList.add(configBean);
        }
        // The store is written before the field changes, so a failure in addList leaves the
        // previous user in memory.
        ConfigDaoHelper.getInstance().addList(configBeanList);
        this.userInfo = userInfo;
    }

    /**
     * Logs out and also tells the server.
     */
    public synchronized void loginOut() {
        loginOut(true);
    }

    /**
     * The server call is built before userInfo is cleared, so the logout request still carries the
     * current user id. Its result and errors are ignored, and local logout does not wait for it.
     * Rows are demoted rather than deleted, so the cached profiles stay stored but none is
     * restored on the next start.
     */
    public synchronized void loginOut(boolean isNet) {
        if (isNet) {
            loginOutUser()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(instance -> {
                            },
                            throwable -> {
                            });
        }
        // Clearing the token here, before the store is touched, stops later requests from being
        // signed as the old user.
        LocationCache.getInstance().setAuthToken(null);
        List<ConfigBean> configBeanList = ConfigDaoHelper.getInstance().queryListByType("TYPE_USER");
        if (configBeanList != null && configBeanList.size() > 0) {
            for (ConfigBean configBean : configBeanList) {
                configBean.setTs(-1L);
            }
        } else {
            // A null list is replaced so addList gets a list in every case; an empty list just
            // writes nothing.
            configBeanList = configBeanList == null ? Lists.newArrayList() : configBeanList;
        }
        ConfigDaoHelper.getInstance().addList(configBeanList);
        this.userInfo = null;
    }

    /**
     * On success, records the login for analytics, stores the user as the active one and installs
     * its auth token. Any failure clears the token, so a rejected login does not leave an earlier
     * token in use. The response is passed on unchanged to the subscriber.
     */
    public static Observable<ResponseJson<UserInfo>> login(String mobile, String password) {
        return HttpRequest.<ResponseJson<UserInfo>>builder()
                .addBody("username", mobile)
                .addBody("password", password)
                .url(R.string.api_user_login)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI().map(instance -> {
                    if (instance.isOk()) {
                        UserInfo info = instance.data;
                        // memberId is joined to an empty string because the analytics call takes
                        // it as a string.
                        AppAnalyticsUtil.login(info.mobile, "" + info.memberId);
                        UserModel.getInstance().setUserInfo(info);
                        LocationCache.getInstance().setAuthToken(info.authToken);
                    } else {
                        LocationCache.getInstance().setAuthToken(null);
                    }
                    return instance;
                });
    }

    /**
     * Same flow as login against the gesture endpoint, except that a failed gesture login leaves
     * the existing auth token untouched.
     */
    public static Observable<ResponseJson<UserInfo>> gestureLogin(String mobile, String password) {
        return HttpRequest.<ResponseJson<UserInfo>>builder()
                .addBody("username", mobile)
                .addBody("password", password)
                .url(R.string.api_user_gesture)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI().map(instance -> {
                    if (instance.isOk()) {
                        UserInfo info = instance.data;
                        AppAnalyticsUtil.login(info.mobile, "" + info.memberId);
                        UserModel.getInstance().setUserInfo(info);
                        LocationCache.getInstance().setAuthToken(info.authToken);
                    }
                    return instance;
                });
    }

    /**
     * Sends the current user id with both passwords. The local user and token are not changed
     * whatever the result.
     */
    public static Observable<ResponseJson<Object>> changePassword(String oldPassword, String newPassword) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("oldPassword", oldPassword)
                .addBody("newPassword", newPassword)
                .url(R.string.api_user_change_password)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Sends no user id, so it can be used while logged out. The new password goes in the
     * "newPassword" field exactly as the caller passes it in md5Password.
     */
    public static Observable<ResponseJson<Object>> resetPassword(String mobile, String smsCode, String md5Password) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("username", mobile)
                .addBody("smsCode", smsCode)
                .addBody("newPassword", md5Password)
                .url(R.string.api_user_reset_password)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Sends the account password with the new gesture password. The local enableHandPassword flag
     * is not changed; setOpenGesture or a later info() refresh has to do that.
     */
    public static Observable<ResponseJson<Object>> setGesturePwd(String password, String newHandsPassword) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("password", password)
                .addBody("handsPassword", newHandsPassword)
                .url(R.string.api_user_set_gesture_pwd)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Only reports whether the password is accepted; nothing local is changed by the result.
     */
    public static Observable<ResponseJson<Object>> verifyPassword(String password) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody("password", password)
                .url(R.string.api_user_verify_pwd)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Revalidates the stored session. The request carries only the cached user id. Success
     * refreshes the stored user and token. Any of the four listed codes logs out locally and on
     * the server. Any other failure, including network errors that never reach map, leaves the
     * session as it was.
     */
    public static Observable<ResponseJson<UserInfo>> autoLogin() {
        return HttpRequest.<ResponseJson<UserInfo>>builder().url(R.string.api_user_find_autologin)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI()
                .map(instance -> {
                    if (instance.isOk()) {
                        UserModel.getInstance().setUserInfo(instance.data);
                        LocationCache.getInstance().setAuthToken(instance.data.authToken);
                    } else if (instance.code == 1001 || instance.code == 1009 || instance.code == 1010 || instance.code == 1919) {
                        // loginOut(true) still holds the user id when it builds its logout
                        // request, because userInfo is cleared only after that call.
                        UserModel.getInstance().loginOut(true);
                    }
                    return instance;
                });
    }

    /**
     * Returns the registration response without storing the user or a token; the caller must log
     * in afterwards or pass the data to setUserInfo itself.
     */
    public static Observable<ResponseJson<UserInfo>> register(String mobile, String smsCode) {
        return HttpRequest.<ResponseJson<UserInfo>>builder()
                .addBody("mobile", mobile)
                .addBody("smsCode", smsCode)
                .url(R.string.api_user_register)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Bare server logout. Used by loginOut(true), which handles the local clean-up.
     */
    public static Observable<ResponseJson<Object>> loginOutUser() {
        return HttpRequest.<ResponseJson<Object>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_user_login_out)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Partial profile update: each argument left null is left out of the body, so the server
     * receives only the fields being changed. The local user is not updated here; it stays stale
     * until info() or updateUserStatus() fetches it again.
     */
    public static Observable<ResponseJson<Object>> updateInfo(String nickname, GenderEnum gender, String birthday,
                                                              String image, Boolean enableHandPassword) {
        // The builder is untyped here because the body is filled in step by step before the typed
        // chain continues.
        Request request = HttpRequest.builder();

        if (nickname != null) {
            request.addBody("nickname", nickname);
        }
        if (gender != null) {
            request.addBody("gender", gender);
        }
        if (birthday != null) {
            request.addBody("birthday", birthday);
        }

        // image is the only field where an empty string also counts as absent; for the other
        // strings "" is still sent.
        if (!TextUtils.isEmpty(image)) {
            request.addBody("image", image);
        }

        if (enableHandPassword != null) {
            request.addBody("enableHandsPassword", enableHandPassword);
        }

        return request
                .url(R.string.api_user_update_info).userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Fetches the current user. On success it replaces the stored user and posts a UserEvent so
     * that listeners can redraw. A failure changes nothing and posts no event.
     */
    public static Observable<ResponseJson<UserInfo>> info() {
        return HttpRequest.<ResponseJson<UserInfo>>builder()
                .url(R.string.api_user_info)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI().map(instance -> {
                    if (instance.isOk()) {
                        UserModel.getInstance().setUserInfo(instance.data);
                        EventBus.getDefault().post(new UserEvent());
                    }
                    return instance;
                });
    }

    /**
     * Uses the raw ResponseJson type, so callers get the response data untyped.
     */
    public static Observable<ResponseJson> favouriteAdd(Long productId) {
        return HttpRequest.<ResponseJson>builder()
                .addBody("productId", productId)
                .url(R.string.api_user_favourite_add)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * Clears the whole favourites list for the current user in one request; no product id is sent.
     */
    public static Observable<ResponseJson<Object>> favouriteClear() {
        return HttpRequest.<ResponseJson<Object>>builder()
                .url(R.string.api_user_favourite_clear)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * page is sent as given; the numbering base is whatever the server uses.
     */
    public static Observable<ResponseJson<PageInfo<ProductInfo>>> favourite(int page) {
        return HttpRequest.<ResponseJson<PageInfo<ProductInfo>>>builder()
                .addBody("page", page)
                .url(R.string.api_user_my_favourite)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<ProductInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Reads the saved login name from the single "TYPE_LOGIN_NAME" row. A missing row, a null
     * cache or an empty cache all emit a new empty LoginConfigInfo, not null, so subscribers can
     * read it without a null check. It emits one value and completes, running on the subscribing
     * thread because no scheduler is set here.
     */
    public static Observable<LoginConfigInfo> getLoginUserName() {
        return Observable.create(subscriber -> {
            ConfigBean config = ConfigDaoHelper.getInstance().queryByType("TYPE_LOGIN_NAME");
            LoginConfigInfo info = new LoginConfigInfo();
            if (config != null) {
                String cache = config.getCache() == null ? "" : config.getCache();
                if (!TextUtils.isEmpty(cache)) {
                    info = GsonUtil.fromJson(cache, new TypeToken<LoginConfigInfo>() {
                    }.getType());
                }
            }
            subscriber.onNext(info);
            subscriber.onCompleted();
        });
    }

    /**
     * Always writes with id "0" and type "TYPE_LOGIN_NAME", so each save targets the same row that
     * getLoginUserName reads. Emits true once addData returns.
     */
    public static Observable<Boolean> saveLoginUserName(LoginConfigInfo info) {
        return Observable.create(subscriber -> {
            ConfigBean bean = new ConfigBean();
            bean.setCache(GsonUtil.toJson(info));
            bean.setId("0");
            bean.setTs(System.currentTimeMillis());
            bean.setType("TYPE_LOGIN_NAME");
            ConfigDaoHelper.getInstance().addData(bean);
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * Paged browsing history for the current user.
     */
    public static Observable<ResponseJson<PageInfo<ProductInfo>>> footprint(int page) {
        return HttpRequest.<ResponseJson<PageInfo<ProductInfo>>>builder()
                .addBody("page", page)
                .url(R.string.api_user_footprint)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<ProductInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Clears the whole browsing history in one request.
     */
    public static Observable<ResponseJson<Object>> footprintClear() {
        return HttpRequest.<ResponseJson<Object>>builder()
                .url(R.string.api_user_footprint_clear)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * The coupon id goes in the "couponCodeId" field.
     */
    public static Observable<ResponseJson<CouponInfo>> couponDetail(long couponId) {
        return HttpRequest.<ResponseJson<CouponInfo>>builder()
                .addBody("couponCodeId", couponId)
                .url(R.string.api_user_coupon_detail)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CouponInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * type and page are sent as passed, including when page is null.
     */
    public static Observable<ResponseJson<PageInfo<CouponInfo>>> findCoupon(String type, Integer page) {
        return HttpRequest.<ResponseJson<PageInfo<CouponInfo>>>builder()
                .addBody("type", type)
                .addBody("page", page)
                .url(R.string.api_user_find_coupon)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<CouponInfo>>>() {
                }.getType()).requestPI();
    }

    /**
     * Returns every saved address in a single response; no paging is sent.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> addressList() {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .url(R.string.api_user_address_list)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Builds exactly the same request as addAddress: the address serialised by toJson() is posted
     * to the shared save endpoint.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> updateAddress(AddressInfo info) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(info.toJson())
                .url(R.string.api_user_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Same request as updateAddress; the server replies with the resulting address list.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> addAddress(AddressInfo info) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody(info.toJson())
                .url(R.string.api_user_address_save)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Deletes by address id; the response carries an address list.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> deleteAddress(long id) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody("id", id)
                .url(R.string.api_user_address_delete)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Marks the address with this id as default; the response carries an address list.
     */
    public static Observable<ResponseJson<List<AddressInfo>>> setDefAddress(long id) {
        return HttpRequest.<ResponseJson<List<AddressInfo>>>builder()
                .addBody("id", id)
                .url(R.string.api_user_address_set_def)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AddressInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Reads the current user's bank card details.
     */
    public static Observable<ResponseJson<BankcardInfo>> bankcardInfo() {
        return HttpRequest.<ResponseJson<BankcardInfo>>builder()
                .url(R.string.api_user_bankcard_info)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<BankcardInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Posts the whole bank card object serialised by GsonUtil as the body.
     */
    public static Observable<ResponseJson<Object>> updateBankcard(BankcardInfo bankcard) {
        return HttpRequest.<ResponseJson<Object>>builder()
                .addBody(GsonUtil.toJson(bankcard))
                .url(R.string.api_user_update_bankcard)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Stores the coordinates and address in LocationCache as soon as this is called, before any
     * request is sent. On a successful response with data it caches the returned city and posts a
     * LocationEvent for it. A failed response or one without data caches the fixed fallback city
     * and posts an event for that, so each response processed here ends in exactly one
     * LocationEvent carrying the caller's coordinates.
     */
    public static Observable<ResponseJson<CityItemInfo>> decodeLocation(double latitude, double longitude, String address, String cityName) {
        LocationCache.getInstance().setLocation(latitude, longitude, address);
        return HttpRequest.<ResponseJson<CityItemInfo>>builder().addBody("cityName", cityName)
                .url(R.string.api_sys_decode_location)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CityItemInfo>>() {
                }.getType())
                .requestPI()
                .map(instance -> {
                    if (instance.isOk() && instance.data != null) {
                        LocationCache.getInstance().setCityId(instance.data.cityId, instance.data.cityName);
                        EventBus.getDefault().post(new LocationEvent(instance.data.cityId, instance.data.cityName, latitude, longitude));
                    } else {
                        // fall back to the default city
                        LocationCache.getInstance().setCityId(75L, "成都");
                        EventBus.getDefault().post(new LocationEvent(75L, "成都", latitude, longitude));
                    }
                    return instance;
                });
    }

    /**
     * Same endpoint as decodeLocation but leaves LocationCache untouched and posts no event;
     * callers read the city from the response themselves.
     */
    public static Observable<ResponseJson<CityItemInfo>> decodeHomeLocation(double latitude, double longitude, String cityName) {
        return HttpRequest.<ResponseJson<CityItemInfo>>builder().addBody("cityName", cityName)
                .url(R.string.api_sys_decode_location)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CityItemInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Requests payment data for a wallet recharge. tradeType is fixed to "APP" and the app id
     * comes from SendWX.
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> walletWeiXin(long walletId) {
        return HttpRequest.<ResponseJson<WeiXinPayInfo>>builder()
                .addBody("walletRechargeId", walletId)
                .addBody("tradeType", "APP")
                .addBody("appId", SendWX.getAppId())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {
                }.getType())
                .url(R.string.api_wallet_wechat).requestPI();

    }

    /**
     * Same recharge id as walletWeiXin; the response holds the data for the Alipay payment.
     */
    public static Observable<ResponseJson<AlipayPayInfo>> walletAliPay(long walletId) {
        return HttpRequest.<ResponseJson<AlipayPayInfo>>builder()
                .addBody("walletRechargeId", walletId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {
                }.getType())
                .url(R.string.api_wallet_alipay).requestPI();
    }

    /**
     * Queries the recharge identified by walletId for the current user.
     */
    public static Observable<ResponseJson<WalletQueryInfo>> walletQuery(long walletId) {
        return HttpRequest.<ResponseJson<WalletQueryInfo>>builder()
                .addBody("walletRechargeId", walletId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<WalletQueryInfo>>() {
                }.getType())
                .url(R.string.api_wallet_query).requestPI();
    }

    /**
     * Posts only the user id to the index coupon endpoint; the response body is untyped.
     */
    public static Observable<ResponseJson<Object>> getCoupon() {
        return HttpRequest.<ResponseJson<Object>>builder()
                .url(R.string.api_index_get_coupon)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType()).requestPI();
    }

    /**
     * Sends no page number, so the server chooses which page of coupons comes back.
     */
    public static Observable<ResponseJson<PageInfo<CouponInfo>>> getCouponList() {
        return HttpRequest.<ResponseJson<PageInfo<CouponInfo>>>builder()
                .url(R.string.api_index_get_coupon_list)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<CouponInfo>>>() {
                }.getType()).requestPI();
    }

    /**
     * Fetches the single default address for the current user.
     */
    public static Observable<ResponseJson<AddressInfo>> getDefAddress() {
        return HttpRequest.<ResponseJson<AddressInfo>>builder()
                .url(R.string.api_user_address_get_def)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AddressInfo>>() {
                }.getType()).requestPI();
    }

    /**
     * Fetches a token for the current user from the imtoken endpoint.
     */
    public static Observable<ResponseJson<TokenInfo>> rongToken() {
        return HttpRequest.<ResponseJson<TokenInfo>>builder()
                .url(R.string.api_user_get_imtoken)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<TokenInfo>>() {
                }.getType()).requestPI();
    }
}
