/*
 * Error step for the delete-order request. It holds the presenter that started the request and
 * forwards each Throwable to OrderPresenter.dispatchDeleteError. That method converts it through
 * getError and emits the RestErrorInfo on the presenter's subject.
 */
package unnamed;

import rx.functions.Action1;

final class DeleteOrderErrorConsumer implements Action1 {
    private final OrderPresenter presenter;

    private DeleteOrderErrorConsumer(OrderPresenter orderPresenter) {
        this.presenter = orderPresenter;
    }

    public static Action1 create(OrderPresenter orderPresenter) {
        return new DeleteOrderErrorConsumer(orderPresenter);
    }

    private static Action1 newInstance(OrderPresenter orderPresenter) {
        return new DeleteOrderErrorConsumer(orderPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        OrderPresenter.dispatchDeleteError(this.presenter, (Throwable) obj);
    }
}
