/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to String and passes
 * it with the presenter to OrderConfirmPresenter.access$7100.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterMessageAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterMessageAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterMessageAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterMessageAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException, and null goes through unchanged.
        OrderConfirmPresenter.access$7100(this.presenter, (String) obj);
    }
}
