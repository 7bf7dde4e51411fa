/*
 * Loads the stored category list from InitDaoHelper when the Observable is subscribed, emits one
 * list and then completes. A null result from the DAO becomes an empty list.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.db.InitDaoHelper;
import com.b2c1919.app.model.entity.CategoriesInfo;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;

public class DrinkInitModel {
    public static Observable<List<CategoriesInfo>> getCategories() {
        return Observable.create(subscriber -> {
            List<CategoriesInfo> ss = new InitDaoHelper().getKuaiheCategories();
            subscriber.onNext(ss == null ? Lists.newArrayList() : ss);
            subscriber.onCompleted();
        });
    }
}
