/*
 * Rx error callback bound to one OrderConfirmPresenter that casts each emitted value to Throwable
 * and passes it to OrderConfirmPresenter.access$6000.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterLoadErrorAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterLoadErrorAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterLoadErrorAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterLoadErrorAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // Only error slots fit, because any other value type throws ClassCastException at this
        // cast.
        OrderConfirmPresenter.access$6000(this.presenter, (Throwable) obj);
    }
}
