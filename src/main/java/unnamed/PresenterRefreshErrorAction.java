/*
 * Rx error callback bound to one OrderConfirmPresenter that casts each emitted value to Throwable
 * and passes it to OrderConfirmPresenter.access$6900.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterRefreshErrorAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterRefreshErrorAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterRefreshErrorAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterRefreshErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // Any value that is not a Throwable throws ClassCastException here, so this suits only
        // error slots.
        OrderConfirmPresenter.access$6900(this.presenter, (Throwable) obj);
    }
}
