/*
 * Manages the Avg records kept in local storage. initAvg posts to the server with the user id and
 * stores the returned AvgBean list through AvgDaoHelper. getShowAvg and isShowAvg query that store
 * each time they are subscribed: the first emits the stored bean or an error, and the second emits
 * only whether a bean exists.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.dao.AvgBean;
import com.b2c1919.app.model.db.AvgDaoHelper;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.application.HttpApplication;
import com.biz.image.upload.TextErrorException;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AvgModel {
    public static Observable<AvgBean> getShowAvg() {
        // The query runs at subscription time on the subscribing thread, so it sees whatever
        // initAvg has stored by then.
        return Observable.create((Subscriber<? super AvgBean> subscriber) -> {
            AvgBean avgBean = new AvgDaoHelper().queryAvg();
            if (avgBean == null) {
                // An empty store is reported as a TextErrorException carrying a message from a
                // string resource.
                subscriber.onError(new TextErrorException(HttpApplication.getAppContext().getString(R.string.text_error_not_avg)));
            } else {
                subscriber.onNext(avgBean);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<Boolean> initAvg() {
        return HttpRequest.<ResponseJson<List<AvgBean>>>builder()
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_init_avg)
                .setToJsonType(new TypeToken<ResponseJson<List<AvgBean>>>() {
                }.getType())
                .requestPI()
                .map(listResponseJson -> {
                    // The response's data list is stored as it arrives, and the stream emits true
                    // once add returns.
                    new AvgDaoHelper().add(listResponseJson.data);
                    return true;
                });
    }

    public static Observable<Boolean> isShowAvg() {
        // Never signals an error: it emits exactly one Boolean and then completes.
        return Observable.create((Subscriber<? super Boolean> subscriber) -> {
            AvgBean avgBean = new AvgDaoHelper().queryAvg();
            if (avgBean == null) {
                subscriber.onNext(false);
            } else {
                subscriber.onNext(true);
            }
            subscriber.onCompleted();
        });
    }
}
