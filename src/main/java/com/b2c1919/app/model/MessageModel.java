/*
 * Gives access to the user's messages as RxJava Observables. `messageList` asks the server for
 * messages; every other method wraps local database work in a new `MessageDaoHelper`. Those
 * database observables do their work only when subscribed, emit one value and then complete. None
 * of them sets a scheduler, so the work runs on whatever thread subscribes.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.dao.MessageBean;
import com.b2c1919.app.model.db.MessageDaoHelper;
import com.b2c1919.app.model.entity.MessageInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

public class MessageModel {
    /**
     * Posts with the current user's id. The anonymous `TypeToken` subclass keeps the full generic
     * type, so the nested `MessageInfo` list can be parsed from the JSON response.
     */
    public static Observable<ResponseJson<List<MessageInfo>>> messageList() {
        return HttpRequest.<ResponseJson<List<MessageInfo>>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserId())
                .url(R.string.api_user_message)
                .setToJsonType(new TypeToken<ResponseJson<List<MessageInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * The signed-in user's stored messages older than lastSysId, one page; 0 gives the first page.
     */
    public static Observable<List<MessageBean>> query(long lastSysId) {
        return Observable.create(subscriber -> {
            MessageDaoHelper messageDaoHelper = new MessageDaoHelper();
            List<MessageBean> messageList = messageDaoHelper.query(lastSysId);
            // A null result from the DAO becomes an empty list, so subscribers never receive null.
            subscriber.onNext(messageList == null ? Lists.newArrayList() : messageList);
            subscriber.onCompleted();
        });
    }

    public static Observable<Integer> queryNotReadCount() {
        return Observable.create(subscriber -> {
            MessageDaoHelper messageDaoHelper = new MessageDaoHelper();
            subscriber.onNext(messageDaoHelper.queryNotReadCount());
            subscriber.onCompleted();
        });
    }

    /**
     * Stamps and stores the fetched infos, then emits the stored page read from `lastSysId` rather
     * than the input list.
     */
    public static Observable<List<MessageBean>> save(long lastSysId, List<MessageInfo> infoList) {
        List<MessageBean> messageBeanList = Lists.newArrayList();
        for (MessageInfo messageInfo : infoList
                ) {
            // Runs as soon as save is called, not on subscription, so a null infoList throws here.
            // Rows are stamped with UserModel's user id; the reload below reads that user's page.
            messageInfo.setUserId(UserModel.getInstance().getUserId());
            // `sysId` takes the server id, which is the value that paging by `lastSysId` compares
            // against.
            messageInfo.setSysId(messageInfo.id);
            // `MessageInfo` is added straight into a `MessageBean` list, so it must be a
            // `MessageBean` subtype.
            messageBeanList.add(messageInfo);
        }
        return Observable.create(subscriber -> {
            MessageDaoHelper messageDaoHelper = new MessageDaoHelper();
            // An empty `infoList` skips the insert, and the subscription only reloads the page.
            if (messageBeanList != null && messageBeanList.size() > 0) {
                messageDaoHelper.add(messageBeanList);
            }
            List<MessageBean> newMessageList = messageDaoHelper.query(lastSysId);
            subscriber.onNext(newMessageList == null ? Lists.newArrayList() : newMessageList);
            subscriber.onCompleted();
        });
    }

    public static Observable<Boolean> update(MessageBean message) {
        return Observable.create(subscriber -> {
            MessageDaoHelper messageDaoHelper = new MessageDaoHelper();
            messageDaoHelper.update(message);
            // Emits true once the helper call returns; no result from `update` is checked.
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    public static Observable<Boolean> updateReadStatus() {
        return Observable.create(subscriber -> {
            MessageDaoHelper messageDaoHelper = new MessageDaoHelper();
            messageDaoHelper.updateAllReadStatus();
            // As with `update`, true only signals that `updateAllReadStatus` returned without
            // throwing.
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }
}
