/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to String and passes
 * it with the presenter to OrderConfirmPresenter.access$5900.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterStringAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterStringAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterStringAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterStringAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException at this cast, and null goes through
        // unchanged.
        OrderConfirmPresenter.access$5900(this.presenter, (String) obj);
    }
}
