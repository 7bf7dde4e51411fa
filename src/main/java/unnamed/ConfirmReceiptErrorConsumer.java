/*
 * Error step for the confirm-receipt request. It holds the presenter that started the request and
 * passes each Throwable to OrderPresenter.dispatchConfirmError. That method converts it through
 * getError and emits the RestErrorInfo on the presenter's subject.
 */
package unnamed;

import rx.functions.Action1;

final class ConfirmReceiptErrorConsumer implements Action1 {
    private final OrderPresenter presenter;

    private ConfirmReceiptErrorConsumer(OrderPresenter orderPresenter) {
        this.presenter = orderPresenter;
    }

    public static Action1 create(OrderPresenter orderPresenter) {
        return new ConfirmReceiptErrorConsumer(orderPresenter);
    }

    private static Action1 newInstance(OrderPresenter orderPresenter) {
        return new ConfirmReceiptErrorConsumer(orderPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        OrderPresenter.dispatchConfirmError(this.presenter, (Throwable) obj);
    }
}
