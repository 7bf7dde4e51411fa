/*
 * Rx success callback for the cash-on-delivery payment request. It casts the emitted value to
 * ResponseJson and passes it to notifyPaySuccessFromResponse, which checks the response and
 * reports the created order's id.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CodPaySuccessAction implements Action1 {
    private final OrderDetailPresenter3 presenter;

    private CodPaySuccessAction(OrderDetailPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter3 presenter) {
        return new CodPaySuccessAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.notifyPaySuccessFromResponse((ResponseJson) result);
    }
}
