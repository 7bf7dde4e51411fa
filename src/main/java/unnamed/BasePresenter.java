package unnamed;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.biz.http.application.HttpApplication;
import com.biz.image.upload.TextErrorException;
import com.torrelin.eshop.R;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The presenters' base. It serves one screen (an activity, a fragment or a context), runs requests
 * on the io scheduler and delivers them on the main thread, and publishes failures on the error
 * stream that the screen binds (RxBaseActivity.initViewModel, RxBaseFragment.bindViewModel).
 */
public class BasePresenter {
    /**
     * Replays the latest error to a screen that binds late; clearError replaces it with null,
     * which the screens skip, so a shown error is not shown again.
     */
    protected final BehaviorSubject<RestErrorInfo> error = BehaviorSubject.create();
    protected final CompositeSubscription subscription = new CompositeSubscription();
    private final Object host;

    public BasePresenter(Object host) {
        this.host = host;
    }

    public Observable<RestErrorInfo> getError() {
        return error;
    }

    public void clearError() {
        error.onNext(null);
    }

    /**
     * The message the user sees for a failure: a TextErrorException carries the server's own
     * message, an IOException means the network, anything else is the server's fault.
     */
    public RestErrorInfo getError(Throwable throwable) {
        if (throwable instanceof TextErrorException && throwable.getMessage() != null) {
            return new RestErrorInfo(throwable.getMessage());
        } else if (throwable instanceof IOException) {
            return new RestErrorInfo(getString(R.string.text_network_error));
        }
        return new RestErrorInfo(getString(R.string.text_server_error));
    }

    public RestErrorInfo getErrorString(@StringRes int resId) {
        return new RestErrorInfo(getString(resId));
    }

    /**
     * The screen this presenter serves, as it was given.
     */
    public Object getBaseActivity() {
        return host;
    }

    /**
     * The activity of the screen: the host itself, or a fragment's activity; null when there is
     * none.
     */
    public BaseActivity getActivity() {
        if (host instanceof Fragment) {
            return (BaseActivity) ((Fragment) host).getActivity();
        } else if (host instanceof BaseActivity) {
            return (BaseActivity) host;
        }
        return null;
    }

    public Context getContext() {
        if (getActivity() != null) {
            return getActivity();
        } else if (host instanceof Context) {
            return (Context) host;
        }
        return HttpApplication.getAppContext();
    }

    public String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /**
     * Errors are dropped: the caller wants only the result.
     */
    public <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext) {
        submitRequest(observable, onNext, BasePresenter::ignoreError);
    }

    public <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    public <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError,
                                  Action0 onCompleted) {
        subscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onCompleted));
    }

    /**
     * A failure, including one thrown by onNext, goes to the error stream the screen shows.
     */
    public <T> void submitRequestThrowError(Observable<T> observable, Action1<? super T> onNext) {
        submitRequest(observable, onNext, this::publishError);
    }

    public <T> void submitRequestThrowError(Observable<T> observable, Action1<? super T> onNext, Action0 onCompleted) {
        submitRequest(observable, onNext, this::publishError, onCompleted);
    }

    /**
     * Binds a view's events, such as clicks, to onNext on the main thread until onDestroy.
     */
    public <T> void bindUi(Observable<T> observable, Action1<? super T> onNext) {
        subscription.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, BasePresenter::ignoreError));
    }

    private void publishError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    private static void ignoreError(Throwable throwable) {
    }

    /**
     * Drops the requests still running; the presenter can submit again afterwards.
     */
    public void onDestroy() {
        subscription.clear();
    }
}
