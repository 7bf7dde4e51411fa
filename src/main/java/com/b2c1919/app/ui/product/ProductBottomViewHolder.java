/*
 * Base for the product page's bottom bars: it finds the unread badge and forwards bindData and
 * bindUi calls to the host ProductDetailActivity, so subscriptions are tied to that activity. The
 * itemView's context must be a ProductDetailActivity; any other context makes the constructor
 * throw ClassCastException.
 */
package com.b2c1919.app.ui.product;

import android.view.View;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.widget.BadgeView;
import com.torrelin.eshop.R;

import rx.Observable;
import rx.functions.Action1;

public class ProductBottomViewHolder extends BaseViewHolder {

    protected ProductDetailActivity activity;

    public BadgeView unreadBadge;

    public ProductBottomViewHolder(View itemView) {
        super(itemView);

        activity = (ProductDetailActivity) itemView.getContext();
        unreadBadge = findView(R.id.text_unread);
    }

    protected <T> void bindData(Observable<T> observable, Action1<? super T> onNext) {
        activity.bindData(observable, onNext);
    }

    protected <T> void bindUi(Observable<T> observable, Action1<? super T> onNext) {
        activity.bindUi(observable, onNext);
    }

    /**
     * Like bindUi, but errors from the observable go to onError.
     */
    protected <T> void bindUiWithError(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        activity.bindUi(observable, onNext, onError);
    }

}
