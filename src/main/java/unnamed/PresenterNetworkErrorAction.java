/*
 * Rx error callback bound to one OrderConfirmPresenter that casts each emitted value to Throwable
 * and passes it to OrderConfirmPresenter.access$7900.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterNetworkErrorAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterNetworkErrorAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterNetworkErrorAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterNetworkErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // Because any non-Throwable value throws ClassCastException at this cast, this belongs
        // only in error slots.
        OrderConfirmPresenter.access$7900(this.presenter, (Throwable) obj);
    }
}
