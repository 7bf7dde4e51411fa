/*
 * Loads app configuration and upgrade information from the server, stores it locally, and reads it
 * back as Observables or plain values. init stores its response through InitDaoHelper. upgrade
 * stores its response through ConfigDaoHelper under the id "UPGRADE_ID" and type "TYPE_UPGRADE";
 * getUpgrade reads that same record back and cancelUpgrade deletes it. The Observable.create
 * methods do their database work when subscribed and always emit exactly one value before
 * completing. A lazily created singleton instance holds the page size and a cached OSS bucket
 * string.
 */
package com.b2c1919.app.model;

import android.text.TextUtils;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.event.AppUpgradeEvent;
import com.b2c1919.app.model.db.ConfigDaoHelper;
import com.b2c1919.app.model.db.InitDaoHelper;
import com.b2c1919.app.model.entity.CategoriesInfo;
import com.b2c1919.app.model.entity.InitInfo;
import com.b2c1919.app.model.entity.UpgradeInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class InitModel {

    /**
     * Fixed at 20, with no setter.
     */
    private int pageSize = 20;
    private static InitModel mInitModel;

    public int getPageSize() {
        return pageSize;
    }

    private String ossBucketInfo;

    /**
     * 获取配置
     */
    public static Observable<Boolean> init() {

        // Emits true whether or not the response is ok; the data is saved only when it is.
        return HttpRequest.<ResponseJson<InitInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_init)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<InitInfo>>() {}.getType())
                .requestPI()
                .map(json -> {
                    if (json.isOk()) {
                        new InitDaoHelper().addInit(json.data);
                    }
                    return true;
                });
    }

    /**
     * 获取app升级信息
     */
    public static Observable<AppUpgradeEvent> getUpgrade() {

        // The stored record is read on subscription. A missing record, or cached text that fails
        // to parse, yields an event whose info is null; the parse exception is swallowed.
        return Observable.create((Subscriber<? super AppUpgradeEvent> subscriber) -> {
            UpgradeInfo info = null;
            ConfigBean bean = ConfigDaoHelper.getInstance().queryByType("UPGRADE_ID", "TYPE_UPGRADE");
            if (bean != null) {
                try {
                    info = (UpgradeInfo) GsonUtil.fromJson(bean.getCache(), new TypeToken<UpgradeInfo>() {}.getType());
                } catch (Exception e) {
                }
            }
            subscriber.onNext(new AppUpgradeEvent(info));
            subscriber.onCompleted();
        });
    }

    /**
     * 取消更新提示
     */
    public static Observable<Boolean> cancelUpgrade() {

        return Observable.create((Subscriber<? super Boolean> subscriber) -> {
            // Removing the stored record makes later getUpgrade calls emit an event with null
            // info.
            ConfigBean bean = ConfigDaoHelper.getInstance().queryByType("UPGRADE_ID", "TYPE_UPGRADE");
            if (bean != null) {
                ConfigDaoHelper.getInstance().delete(bean);
            }
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * 校验是为app升级
     */
    public static Observable<Boolean> upgrade() {

        // No user id is attached here, unlike init.
        return HttpRequest.<ResponseJson<UpgradeInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_init_upgrade)
                .setToJsonType(new TypeToken<ResponseJson<UpgradeInfo>>() {}.getType())
                .requestPI().map(json -> {
                    // A non-ok response emits true without storing anything or posting an event.
                    if (!json.isOk()) {
                        return true;
                    }

                    ConfigBean bean = new ConfigBean();
                    bean.setId("UPGRADE_ID");
                    bean.setType("TYPE_UPGRADE");
                    bean.setCache(GsonUtil.toJson(json.data));
                    ConfigDaoHelper.getInstance().addData(bean);

                    try {
                        // Blocks the thread running this map for five seconds before the event is
                        // posted. An interrupt is ignored and the post goes ahead.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {

                    }

                    // The posted event carries the same data that was just stored, so EventBus
                    // subscribers and later getUpgrade calls see the same upgrade info.
                    EventBus.getDefault().post(new AppUpgradeEvent(json.data));

                    return true;
                });
    }

    public static Observable<List<CategoriesInfo>> getCategories() {

        return Observable.create((Subscriber<? super List<CategoriesInfo>> subscriber) -> {
            List<CategoriesInfo> list = new InitDaoHelper().getCategories();
            // A null result from the DAO becomes an empty list, so subscribers never receive null.
            subscriber.onNext(list == null ? Lists.<CategoriesInfo>newArrayList() : list);
            subscriber.onCompleted();
        });
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static InitModel getInstance() {
        if (mInitModel == null) {
            synchronized (InitModel.class) {
                mInitModel = new InitModel();
            }
        }
        return mInitModel;
    }

    public static Observable<List<CategoriesInfo>> getSaletags() {
        return Observable.create((Subscriber<? super List<CategoriesInfo>> subscriber) -> {
            List<CategoriesInfo> list = new InitDaoHelper().getSaletags();
            subscriber.onNext(list == null ? Lists.<CategoriesInfo>newArrayList() : list);
            subscriber.onCompleted();
        });
    }

    /**
     * 获取消息
     */
    public List<String> getNoticeMsg() {

        List<String> list;

        // The logged-in user's notice messages are returned only when that list is non-empty.
        // Otherwise the stored list is returned, and it may be null.
        if (UserModel.getInstance().isLogin()) {
            list = UserModel.getInstance().getUserInfo() == null ? null : UserModel.getInstance().getUserInfo().noticemsg;
            if (list != null && list.size() > 0) {
                return list;
            }
        }


        list = new InitDaoHelper().getNoticeMsg();

        return list;
    }

    public String getOssBucketInfo() {

        // The field caches the first non-empty value. A null or empty result is fetched again from
        // the database on the next call.
        if (!TextUtils.isEmpty(ossBucketInfo)) {
            return ossBucketInfo;
        }

        ossBucketInfo = new InitDaoHelper().getOssBucket();

        return ossBucketInfo;
    }

    /**
     * 获取app升级设置
     */
    public static Observable<ResponseJson<UpgradeInfo>> getUpgradeSetting() {

        // Calls the same endpoint as upgrade but returns the raw response, without storing it or
        // posting an event.
        return HttpRequest.<ResponseJson<UpgradeInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_init_upgrade)
                .setToJsonType(new TypeToken<ResponseJson<UpgradeInfo>>() {}.getType())
                .requestPI();
    }
}
