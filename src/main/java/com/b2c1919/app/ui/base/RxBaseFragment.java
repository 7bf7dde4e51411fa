/*
 * Gives fragments the same Rx binding helpers as the activity base, tied to the view lifecycle
 * instead of the fragment's. All subscriptions share one CompositeSubscription that onDestroyView
 * clears, after which the presenter registered through initViewModel gets onDestroy. Default
 * failures are logged, with separate messages for bindData and bindUi. Presenter errors with a
 * non-empty message reach the abstract showError, and the static dispatch methods let other code
 * run the private handlers for a given fragment.
 */
package com.b2c1919.app.ui.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.b2c1919.app.model.entity.RestErrorInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.BasePresenter;

/**
 * 基础的Fragment
 */
public abstract class RxBaseFragment extends Fragment {
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    private BasePresenter viewModel;


    /**
     * Skips null entries and empty messages; otherwise it clears the presenter's error, then
     * passes the code and message to showError.
     */
    private void handleRestError(BasePresenter vm, RestErrorInfo info) {
        if (info != null && !TextUtils.isEmpty(info.message)) {
            if (vm != null) {
                vm.clearError();
            }
            showError(info.code, info.message);
        }
    }
    private void onError(Throwable error) {
        Log.e("RxBaseFragment", "Unhandled error in bindData", error);
    }
    private void onFailure(Throwable error) {
        Log.e("RxBaseFragment", "Unhandled error in bindUi", error);
    }
    public abstract void showError(int code, String message);

    public static void dispatchError(RxBaseFragment fragment, Throwable error) {
        fragment.onError(error);
    }

    public static void dispatchRestError(RxBaseFragment fragment, BasePresenter viewModel, RestErrorInfo error) {
        fragment.handleRestError(viewModel, error);
    }

    public static void dispatchFailure(RxBaseFragment fragment, Throwable error) {
        fragment.onFailure(error);
    }

    public void initViewModel(BasePresenter vm) {
        this.viewModel = vm;
        if (this.viewModel != null) {
            bindData(vm.getError(), info -> handleRestError(vm, info));
        }
    }

    /**
     * Subscription runs on the io scheduler and results arrive on the main thread; bindUi below
     * only changes the delivery thread.
     */
    public <T> void bindData(Observable<T> observable, Action1<? super T> onNext) {
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, this::onError));
    }

    public <T> void bindData(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    public <T> void bindUi(Observable<T> observable, Action1<? super T> onNext) {
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, this::onFailure));
    }

    public <T> void bindUi(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Because clear keeps the composite reusable, bindings made after the view is recreated
        // are still tracked.
        subscriptions.clear();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
