/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to String and hands
 * it with the presenter to OrderConfirmPresenter.access$7700.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterCodeAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterCodeAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterCodeAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterCodeAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-String value fails the cast with ClassCastException, and null is passed on.
        OrderConfirmPresenter.access$7700(this.presenter, (String) obj);
    }
}
