/*
 * Rx error callback bound to one OrderConfirmPresenter that casts each emitted value to Throwable
 * and passes it to OrderConfirmPresenter.access$7500.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterFailureAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterFailureAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterFailureAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterFailureAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-Throwable value throws ClassCastException here, so this suits only error slots.
        OrderConfirmPresenter.access$7500(this.presenter, (Throwable) obj);
    }
}
