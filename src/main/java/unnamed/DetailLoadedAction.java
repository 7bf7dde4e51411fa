/*
 * Success handler for the refund-detail request: casts each emission to ResponseJson and hands it
 * to the presenter's onDetailLoaded, which checks it and binds the detail.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DetailLoadedAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private DetailLoadedAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new DetailLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onDetailLoaded((ResponseJson)o);
    }
}
