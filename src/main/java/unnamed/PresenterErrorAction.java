/*
 * Rx error callback bound to one OrderConfirmPresenter that casts each emitted value to Throwable
 * and passes it to OrderConfirmPresenter.access$7200.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterErrorAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterErrorAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterErrorAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // It fits only error slots, because any non-Throwable value throws ClassCastException at
        // this cast.
        OrderConfirmPresenter.access$7200(this.presenter, (Throwable) obj);
    }
}
