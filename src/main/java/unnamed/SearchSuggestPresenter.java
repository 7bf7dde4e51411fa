/*
 * Fetches search suggestions for a keyword and hands the resulting string list to a caller's
 * callback on the Android main thread. searchSuggest starts the request from
 * SearchHisModel.suggest, and subscribeWith runs it on a new thread and stores the subscription.
 * SuggestResultAction unwraps the response through deliverSuggestions, and SuggestErrorAction
 * routes failures to ignoreError. A single CompositeSubscription is shared, and onDestroy clears
 * it again.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.SearchHisModel;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchSuggestPresenter extends BasePresenter2 {
    /**
     * Holds every request started by subscribeWith, and clear() unsubscribes them while leaving
     * the composite usable for later requests.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    public SearchSuggestPresenter(Object owner) {
        super(owner);
    }

    /**
     * The body is empty, so a failed or not-ok suggestion request leaves the callback uncalled.
     */
    static void ignoreError(Throwable t) {

    }

    private <T> void subscribeWith(Observable<T> t, Action1<? super T> action1, Action1<Throwable> action12) {
        // Whatever getBaseActivity returns, the observable is subscribed on a new thread and
        // observed on the main thread, and the subscription is added to subscriptions.
        if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity) {
            subscriptions.add(t.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, action12));
        } else if (getBaseActivity() != null && getBaseActivity() instanceof BaseFragment) {
            subscriptions.add(t.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, action12));
        } else {
            subscriptions.add(t.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, action12));
        }
    }

    /**
     * Example: an ok response with null data gives the callback an empty list, while a not-ok
     * response throws TextErrorException carrying msg. Observable.just emits synchronously, so the
     * callback runs before this method returns.
     */
    static void deliverSuggestions(Action1 callback, ResponseJson responseJson) {
        if (!responseJson.isOk()) throw new TextErrorException(responseJson.msg);
        List<String> args = (List<String>) responseJson.data;
        if (args == null) args = Lists.newArrayList();
        Observable.just(args).subscribe(callback);
    }

    @Override
    protected RecommendTypeEnum getRecommendType() {
        return RecommendTypeEnum.search;
    }

    public void searchSuggest(String keyword, Action1<List<String>> callback) {
        // A null or empty keyword starts nothing and leaves any earlier request running.
        if (!TextUtils.isEmpty(keyword)) {
            // Clearing first unsubscribes an earlier request still pending, so its result no
            // longer reaches the callback after a newer keyword's.
            subscriptions.clear();
            Observable<ResponseJson> request = SearchHisModel.suggest(keyword);
            subscribeWith(request, SuggestResultAction.create(callback), SuggestErrorAction.getInstance());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and cancels any suggestion request still in flight.
        subscriptions.clear();
    }
}
