/*
 * Runs the drink page's data work: nearby depot lookups, the promotion popup request and notice
 * messages. Depot lookups subscribe on a new thread, deliver on the main thread and are tracked in
 * subscriptions2, which each new lookup clears first. Raw ResponseJson replies pass through small
 * action classes such as DepotResponseAction and DrinkResponseAction into the static handlers
 * here, which turn ok replies into lists and failures into errors. setLocation must run before
 * loadDepotsAtLocation, since the stored coordinates start at 0.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import com.b2c1919.app.model.DrinkModel;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.baidu.mapapi.model.LatLng;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DrinkPresenter extends LocationRequestClient {
    /**
     * Holds the depot lookup subscriptions; clear unsubscribes and removes all of them.
     */
    protected final CompositeSubscription subscriptions2 = new CompositeSubscription();

    private double longitude;
    private double latitude;

    public DrinkPresenter(Object context) {
        super(context);
    }

    /*-------------------------------------
     | RX TASKS
     | -------------------------------------
     |
     */

    public Observable<List<String>> getNoticeMsgs() {
        // Each subscriber gets the current notice list once, then completion, through
        // NoticeOnSubscribe and emitNotice.
        return Observable.create(NoticeOnSubscribe.getInstance());
    }

    /**
     * 请求附近仓库信息
     *
     * @param successAction 成功信息
     * @param errorAction   错误信息
     */
    public void loadNearDepots(double lat, double lng, Action1<List<DepotInfo>> successAction,
                               Action1<Throwable> errorAction) {
        // Clearing first cancels any lookup still running, so a late reply cannot reach a newer
        // caller's actions.
        subscriptions2.clear();
        // Replies go through DepotResponseAction; failures of the request itself go through
        // DepotErrorAction to errorAction.
        subscribeAndTrack(DrinkModel.nearDepots(lat, lng), DepotResponseAction.create(successAction, errorAction), DepotErrorAction.create(errorAction));
    }

    public <T> void subscribeAndTrack(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onThrowable) {
        // Each branch subscribes on a new thread, observes on the Android main thread and keeps
        // the subscription for the next clear.
        if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity) {
            subscriptions2.add(observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onThrowable));
        } else if (getBaseActivity() != null && getBaseActivity() instanceof BaseFragment) {
            subscriptions2.add(observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onThrowable));
        } else {
            subscriptions2.add(observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onThrowable));
        }
    }


    public void setLocation(LatLng location) {
        this.latitude = location.latitude;
        this.longitude = location.longitude;
    }

    /**
     * Uses whatever setLocation stored last, or 0.0, 0.0 if it was never called.
     */
    public void loadDepotsAtLocation(Action1<List<DepotInfo>> action, Action1<Throwable> error) {
        loadNearDepots(latitude, longitude, action, error);
    }

    public void loadPromotionPopup(Action1<List<AdsInfo>> action, boolean popup) {
        final Context context = getActivity();
        final String REQUEST_POPUP_TIMESTAMP = "requestPromotionPopup";
        final String popupTimestamp = SharedPreferencesUtil.get(context, "Config_file",
                REQUEST_POPUP_TIMESTAMP);

        // Unless popup is true, a request within a day of the last one is skipped and the action
        // gets an empty list; a last request one hour ago returns early here.
        if (!popup && System.currentTimeMillis() - Utils.getLong(popupTimestamp) <= DateUtils.DAY_IN_MILLIS) {
            action.call(Lists.newArrayList());
            return;
        }

        // The timestamp is written before the request is sent, so a failed request still starts a
        // new one-day gap.
        SharedPreferencesUtil.set(context, "Config_file", REQUEST_POPUP_TIMESTAMP,
                System.currentTimeMillis() + "");
        // Replies go through DrinkResponseAction to handleCityItem; failures go through
        // DrinkErrorAction to notifyError.
        submitRequest(DrinkModel.promotionPopup(), DrinkResponseAction.create(this, action),
                DrinkErrorAction.create(this));
    }

    void notifyError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    static void emitNotice(Subscriber s) {
        final List<String> noticeMsg = InitModel.getInstance().getNoticeMsg();
        s.onNext(noticeMsg);
        s.onCompleted();
    }

    final void handleCityItem(Action1 action, ResponseJson response) {
        if (response.isOk()) {
            List cityItemInfos = (List) response.data;
            // A null data field becomes an empty list, so the action never receives null.
            cityItemInfos = cityItemInfos == null ? Lists.newArrayList() : cityItemInfos;
            // Observable.just(...).subscribe runs the action at once on the calling thread.
            Observable.just(cityItemInfos).subscribe(action);
        } else {
            // A non-ok reply goes to the error stream with its code and message, and the action is
            // not called.
            error.onNext(new RestErrorInfo(response.code, response.msg));
        }
    }

    static void handleResponseWithError(Action1 action, Action1 errorAction,
                                        ResponseJson response) {
        if (response.isOk()) {
            List promotions = (List) response.data;
            promotions = promotions == null ? Lists.newArrayList() : promotions;
            Observable.just(promotions).subscribe(action);
        } else {
            // The failure reaches errorAction as a Throwable carrying only the response message.
            errorAction.call(new Throwable(response.msg));
        }
    }

    static void reportFailure(Action1 action, Throwable throwable) {
        action.call(throwable);
    }
}
