/*
 * Rx error callback used by loadDetail for the order detail request. It casts the value to
 * Throwable and routes it through the presenter's emitAlipayError onto the error stream.
 */
package unnamed;

import rx.functions.Action1;

final class OrderDetailErrorAction implements Action1 {
    private final OrderDetailPresenter3 presenter;

    private OrderDetailErrorAction(OrderDetailPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter3 presenter) {
        return new OrderDetailErrorAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.emitAlipayError((Throwable) result);
    }
}
