package com.b2c1919.app.model;

import android.text.TextUtils;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.model.db.ConfigDaoHelper;
import com.b2c1919.app.model.entity.HotInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

/**
 * Search helpers: the hot words (from the server, kept in a local config row and refreshed when
 * older than HOT_CACHE_TS), the search history (kept only on the phone) and keyword suggestions.
 */
public class SearchHisModel {
    /**
     * How long the stored hot words stay fresh.
     */
    public final static long HOT_CACHE_TS = 1000 * 60 * 60;

    /**
     * The history keeps this many keywords, newest first.
     */
    public final static int MAX_HIS_COUNT = 10;

    private final static String HOT_ID = "HOT_ID";
    private final static String TYPE_HOT = "TYPE_HOT";
    private final static String SEARCH_HIS_ID = "SEARCH_HIS_ID";
    private final static String TYPE_SEARCH_HIS = "TYPE_SEARCH_HIS";

    public static Observable<ResponseJson<List<HotInfo>>> searchHotKey() {
        return HttpRequest.<ResponseJson<List<HotInfo>>>builder()
                .url(R.string.api_search_hot)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<HotInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * The data of a good reply is the list of suggested keywords.
     */
    public static Observable<ResponseJson> suggest(String keyword) {
        return HttpRequest.<ResponseJson>builder()
                .addBody("keyword", keyword)
                .url(R.string.api_search_suggest)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<String>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Emits true when no hot words are stored or they are older than HOT_CACHE_TS.
     */
    public static Observable<Boolean> getIsHotUpdate() {
        return Observable.create(subscriber -> {
            ConfigBean bean = ConfigDaoHelper.getInstance().queryByType(HOT_ID, TYPE_HOT);
            subscriber.onNext(bean == null || bean.getTs() == null
                    || System.currentTimeMillis() >= bean.getTs() + HOT_CACHE_TS);
            subscriber.onCompleted();
        });
    }

    /**
     * The stored hot words; empty when there are none.
     */
    public static Observable<List<HotInfo>> getHot() {
        return Observable.create(subscriber -> {
            ConfigBean bean = ConfigDaoHelper.getInstance().queryByType(HOT_ID, TYPE_HOT);
            List<HotInfo> list = null;
            if (bean != null && !TextUtils.isEmpty(bean.getCache())) {
                list = GsonUtil.fromJson(bean.getCache(), new TypeToken<List<HotInfo>>() {
                }.getType());
            }
            subscriber.onNext(list == null ? Lists.<HotInfo>newArrayList() : list);
            subscriber.onCompleted();
        });
    }

    /**
     * Stores the hot words as they came from the server, stamped now.
     */
    public static Observable<Boolean> saveHot(List<?> hotList) {
        return Observable.create(subscriber -> {
            ConfigBean bean = new ConfigBean();
            bean.setId(HOT_ID);
            bean.setType(TYPE_HOT);
            bean.setCache(GsonUtil.toJson(hotList));
            bean.setTs(System.currentTimeMillis());
            ConfigDaoHelper.getInstance().addData(bean);
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * Stores the keyword at once, when called, and not on subscribe: some screens call this
     * without subscribing. The keyword moves to the front of the history (it is not kept twice);
     * the history keeps the newest MAX_HIS_COUNT keywords. An empty keyword is not stored.
     */
    public static Observable<Boolean> addSearchHis(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            List<String> list = readSearchHis();
            list.remove(keyword);
            list.add(0, keyword);
            while (list.size() > MAX_HIS_COUNT) {
                list.remove(list.size() - 1);
            }
            ConfigBean bean = new ConfigBean();
            bean.setId(SEARCH_HIS_ID);
            bean.setType(TYPE_SEARCH_HIS);
            bean.setCache(GsonUtil.toJson(list));
            bean.setTs(System.currentTimeMillis());
            ConfigDaoHelper.getInstance().addData(bean);
        }
        return Observable.just(true);
    }

    /**
     * The history, newest first; empty when there is none.
     */
    public static Observable<List<String>> getSearchHisData() {
        return Observable.create(subscriber -> {
            subscriber.onNext(readSearchHis());
            subscriber.onCompleted();
        });
    }

    public static Observable<Boolean> deleteAllSearchHis() {
        return Observable.create(subscriber -> {
            ConfigBean bean = ConfigDaoHelper.getInstance().queryByType(SEARCH_HIS_ID, TYPE_SEARCH_HIS);
            if (bean != null) {
                ConfigDaoHelper.getInstance().delete(bean);
            }
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    private static List<String> readSearchHis() {
        ConfigBean bean = ConfigDaoHelper.getInstance().queryByType(SEARCH_HIS_ID, TYPE_SEARCH_HIS);
        List<String> list = null;
        if (bean != null && !TextUtils.isEmpty(bean.getCache())) {
            list = GsonUtil.fromJson(bean.getCache(), new TypeToken<List<String>>() {
            }.getType());
        }
        return list == null ? Lists.<String>newArrayList() : list;
    }
}
