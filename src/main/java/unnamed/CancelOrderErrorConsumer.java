/*
 * Error step for the cancel-order request. It holds the presenter that started the request and
 * forwards each Throwable to OrderPresenter.dispatchCancelError. That method turns the Throwable
 * into a RestErrorInfo through getError and emits it on the presenter's subject.
 */
package unnamed;

import rx.functions.Action1;

final class CancelOrderErrorConsumer implements Action1 {
    private final OrderPresenter presenter;

    private CancelOrderErrorConsumer(OrderPresenter orderPresenter) {
        this.presenter = orderPresenter;
    }

    public static Action1 create(OrderPresenter orderPresenter) {
        return new CancelOrderErrorConsumer(orderPresenter);
    }

    private static Action1 newInstance(OrderPresenter orderPresenter) {
        return new CancelOrderErrorConsumer(orderPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        OrderPresenter.dispatchCancelError(this.presenter, (Throwable) obj);
    }
}
