/*
 * Fetches recommended products from the server and caches each successful page locally, so a later
 * screen can show that list without a request. recommend posts the page and type to the
 * recommendation API and passes the response through saveRecommend. saveRecommend replaces the
 * stored entry for that page and type with the items as JSON plus a timestamp. getCacheRecommend
 * looks up the entry and returns its items only while they are younger than CACHE_TS; otherwise it
 * emits an empty list.
 */
package com.b2c1919.app.model.entity;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.ConfigDaoHelper;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RecommendModel {
    //推荐缓存有效时长
    public final static long CACHE_TS = 1000 * 60 * 60;

    public static Observable<List<ProductInfo>> getCacheRecommend(int id, RecommendTypeEnum type) {
        return Observable.create(subscriber -> {
            // The keys match saveRecommend. For page 2 and type cart, the lookup is id
            // RECOMMEND_ID2 with type TYPE_RECOMMENDcart.
            ConfigBean bean = ConfigDaoHelper.getInstance().queryByType("RECOMMEND_ID" + id, "TYPE_RECOMMEND" + type);
            List<ProductInfo> result = null;
            // A missing or expired entry leaves result null. For example, an entry stored at ts 0
            // is used only while the current time is below 3,600,000.
            if (bean != null && System.currentTimeMillis() < bean.getTs() + CACHE_TS) {
                Type jsonType = new TypeToken<List<ProductInfo>>() {
                }.getType();
                result = GsonUtil.fromJson(bean.getCache(), jsonType);
            }
            // Emits exactly one list, an empty one in place of null, and then completes.
            subscriber.onNext(result == null ? Lists.<ProductInfo>newArrayList() : result);
            subscriber.onCompleted();
        });
    }


    public static Observable<ResponseJson<PageInfo<ProductInfo>>> recommend(int page, RecommendTypeEnum type) {
        return Request.<ResponseJson<PageInfo<ProductInfo>>>builder().url(R.string.api_sys_recommended)
                .addBody("page", page)
                .addBody("type", type)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<PageInfo<ProductInfo>>>() {
                }.getType())
                .requestPI()
                .map(saveRecommend(type));
    }

    private static Func1<ResponseJson<PageInfo<ProductInfo>>, ResponseJson<PageInfo<ProductInfo>>> saveRecommend(RecommendTypeEnum type) {
        return productCodeEntityResponseJson -> {
            // Only successful responses that carry data are cached; any other response passes
            // through unchanged.
            if (productCodeEntityResponseJson.isOk() && productCodeEntityResponseJson.data != null) {
                ConfigDaoHelper configDaoHelper = ConfigDaoHelper.getInstance();
                // The key uses the page number returned in the response, not the page that was
                // requested.
                ConfigBean bean = configDaoHelper.queryByType("RECOMMEND_ID" + productCodeEntityResponseJson.data.page, "TYPE_RECOMMEND" + type);
                if (bean != null) {
                    // Removes the existing entry for this page and type before the new one is
                    // added.
                    configDaoHelper.delete(bean);
                }
                ConfigBean sendInfo = new ConfigBean();
                sendInfo.setCache(GsonUtil.toJson(productCodeEntityResponseJson.data.items));
                sendInfo.setId("RECOMMEND_ID" + productCodeEntityResponseJson.data.page);
                sendInfo.setType("TYPE_RECOMMEND" + type);
                sendInfo.setKey(sendInfo.getId());
                sendInfo.setTs(System.currentTimeMillis());
                sendInfo.setUserId(UserModel.getInstance().getUserId());
                configDaoHelper.addData(sendInfo);
            }
            // Returns the same response object, so subscribers still receive it after caching.
            return productCodeEntityResponseJson;
        };
    }

}
