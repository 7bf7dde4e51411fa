/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to String and passes
 * it with the presenter to OrderConfirmPresenter.access$6800.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterTextAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterTextAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterTextAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterTextAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException at this cast.
        OrderConfirmPresenter.access$6800(this.presenter, (String) obj);
    }
}
