/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to String and passes
 * it with the presenter to OrderConfirmPresenter.access$7400.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterTitleAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterTitleAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterTitleAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterTitleAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException, and null is passed on unchanged.
        OrderConfirmPresenter.access$7400(this.presenter, (String) obj);
    }
}
