/*
 * Shared, stateless success step for confirming receipt: each ResponseJson goes to
 * OrderPresenter.checkConfirm, which throws a TextErrorException carrying the message when it is
 * not ok.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ConfirmReceiptCheckConsumer implements Action1 {
    private static final ConfirmReceiptCheckConsumer instance = new ConfirmReceiptCheckConsumer();

    private ConfirmReceiptCheckConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        OrderPresenter.checkConfirm((ResponseJson) obj);
    }
}
