/*
 * Rx success callback for the order detail request from loadDetail. It casts the value to
 * ResponseJson and hands it to onDetailLoaded, which validates the response and fills the
 * presenter's subjects.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class OrderDetailSuccessAction implements Action1 {
    private final OrderDetailPresenter3 presenter;

    private OrderDetailSuccessAction(OrderDetailPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter3 presenter) {
        return new OrderDetailSuccessAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onDetailLoaded((ResponseJson) result);
    }
}
