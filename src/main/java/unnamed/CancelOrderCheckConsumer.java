/*
 * Shared, stateless success step for cancelling an order: each ResponseJson goes to
 * OrderPresenter.checkCancel, which throws a TextErrorException when the response is not ok.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CancelOrderCheckConsumer implements Action1 {
    private static final CancelOrderCheckConsumer instance = new CancelOrderCheckConsumer();

    private CancelOrderCheckConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        OrderPresenter.checkCancel((ResponseJson) obj);
    }
}
