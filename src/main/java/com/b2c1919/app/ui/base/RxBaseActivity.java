/*
 * Gives activities lifecycle-scoped RxJava 1 subscriptions and reporting of presenter errors.
 * bindData subscribes on the io scheduler and delivers on the main thread, while bindUi only moves
 * delivery to the main thread. Every subscription goes into one CompositeSubscription, which
 * onDestroy clears. initViewModel links a presenter's error stream to the abstract error method,
 * and onDestroy later calls that presenter's onDestroy.
 */
package com.b2c1919.app.ui.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.b2c1919.app.model.entity.RestErrorInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.BasePresenter;

public abstract class RxBaseActivity extends AppCompatActivity {
    public final CompositeSubscription subscription = new CompositeSubscription();
    private BasePresenter viewModel;



    /**
     * Null entries and entries with an empty message are ignored; otherwise the presenter's error
     * is cleared before error receives the entry's code and message.
     */
    private void onViewModelError(BasePresenter vm, RestErrorInfo info) {
        if (info != null && !TextUtils.isEmpty(info.message)) {
            if (vm != null) {
                vm.clearError();
            }
            error(info.code, info.message);
        }
    }


    private void onBindUiError(Throwable error) {

    }

    /**
     * Default failure path for bindData: it always reports code 0 with the throwable's message.
     */
    private void onBindDataError(Throwable error) {
        error(0, error.getMessage());
    }

    public abstract void error(int code, String message);

    public <T> void bindData(Observable<T> observable, Action1<? super T> onNext) {
        subscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, this::onBindDataError));
    }

    public <T> void bindData(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    public <T> void bindUi(Observable<T> observable, Action1<? super T> onNext) {
        subscription.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, this::onBindUiError));
    }

    public <T> void bindUi(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscription.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }


    public Activity getActivity() {
        return this;
    }

    public void initViewModel(BasePresenter vm) {
        this.viewModel = vm;
        if (this.viewModel != null) {
            bindData(viewModel.getError(), info -> onViewModelError(vm, info));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything but, unlike unsubscribe, leaves the composite usable.
        subscription.clear();
        if (viewModel != null) {
            viewModel.onDestroy();
        }

    }
}
