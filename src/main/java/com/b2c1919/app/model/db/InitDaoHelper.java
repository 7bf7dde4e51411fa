/*
 * Keeps the startup InitInfo as JSON in one config row and reads category lists, notices and the
 * storage bucket name back out of it. addInit writes the row under a fixed id and type. Every
 * getter re-reads and re-parses that row through getInit, so each call sees the latest stored
 * data. Missing data gives an empty list or the default bucket string instead of null.
 */
package com.b2c1919.app.model.db;

import android.text.TextUtils;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.model.entity.CategoriesInfo;
import com.b2c1919.app.model.entity.InitInfo;
import com.b2c1919.app.model.entity.OssBucketInfo;
import com.biz.http.application.HttpApplication;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

public class InitDaoHelper {
    public InitDaoHelper() {
        super();
    }

    private InitInfo getInit() {
        ConfigBean configBean = ConfigDaoHelper.getInstance().queryByType("INIT_ID","TYPE_INIT");
        // An empty cache string counts the same as no row and gives null.
        if(configBean!=null&&!TextUtils.isEmpty(configBean.getCache())) {
            return GsonUtil.fromJson(configBean.getCache(), new TypeToken<InitInfo>() {}.getType());
        }
        return null;
    }

    public void addInit(InitInfo initInfo) {
        // A null argument is ignored and leaves any stored row unchanged.
        if(initInfo!=null){
            ConfigBean configBean = new ConfigBean();
            configBean.setId("INIT_ID");
            configBean.setType("TYPE_INIT");
            configBean.setCache(GsonUtil.toJson(initInfo));
            ConfigDaoHelper.getInstance().addData(configBean);
        }
    }

    public List<CategoriesInfo> getCategories() {
        InitInfo initInfo = getInit();
        if (initInfo != null && initInfo.categories != null) {
            return initInfo.categories;
        }
        // A new empty list is returned each time, so callers can add to it without touching shared
        // state.
        return Lists.newArrayList();
    }

    public List<CategoriesInfo> getKuaiheCategories() {
        InitInfo initInfo = getInit();
        if (initInfo != null && initInfo.kuaiheCategories != null) {
            return initInfo.kuaiheCategories;
        }
        return Lists.newArrayList();
    }


    public List<String> getNoticeMsg() {
        InitInfo initInfo = getInit();
        if (initInfo != null && initInfo.noticemsg != null) {
            return initInfo.noticemsg;
        }
        return Lists.newArrayList();
    }

    public String getOssBucket() {
        String bucket = "";
        InitInfo initInfo = getInit();
        // No stored data, or an empty bucket list, goes straight to the default bucket from
        // resources.
        if(initInfo==null||initInfo.ossBuckets==null||initInfo.ossBuckets.size()==0){
            return HttpApplication.getAppContext().getString(R.string.default_oss_bucket);
        }
        // Takes the first bucket whose type is exactly global and stops there.
        for(OssBucketInfo ossBucketInfo:initInfo.ossBuckets){
            if("global".equals(ossBucketInfo.type)){
                bucket = ossBucketInfo.name;
                break;
            }
        }
        // If no bucket matched, or the matched name is empty, the resource default is used.
        if(TextUtils.isEmpty(bucket))bucket = HttpApplication.getAppContext().getString(R.string.default_oss_bucket);

        return bucket;
    }

    public List<CategoriesInfo> getSaletags() {
        InitInfo initInfo = getInit();
        if (initInfo != null && initInfo.saletags != null) {
            return initInfo.saletags;
        }
        return Lists.newArrayList();
    }
}
