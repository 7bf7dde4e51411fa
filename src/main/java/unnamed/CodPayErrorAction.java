/*
 * Rx error callback for the cash-on-delivery payment request. It casts the emitted value to
 * Throwable and hands it to the presenter's emitError, which turns it into an error message.
 */
package unnamed;

import rx.functions.Action1;

final class CodPayErrorAction implements Action1 {
    private final OrderDetailPresenter3 presenter;

    private CodPayErrorAction(OrderDetailPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter3 presenter) {
        return new CodPayErrorAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.emitError((Throwable) result);
    }
}
