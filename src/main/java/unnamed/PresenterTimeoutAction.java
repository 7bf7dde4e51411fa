/*
 * Rx error callback bound to one OrderConfirmPresenter that casts each emitted value to Throwable
 * and passes it to OrderConfirmPresenter.access$7800.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterTimeoutAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterTimeoutAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterTimeoutAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterTimeoutAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // It suits only error slots, because any non-Throwable value throws ClassCastException at
        // this cast.
        OrderConfirmPresenter.access$7800(this.presenter, (Throwable) obj);
    }
}
