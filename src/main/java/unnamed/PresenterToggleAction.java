/*
 * Rx Action1 bound to one OrderConfirmPresenter2, not OrderConfirmPresenter, that casts each value
 * to Boolean and passes it to OrderConfirmPresenter2.access$5800.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterToggleAction implements Action1 {
    private final OrderConfirmPresenter2 presenter;

    private PresenterToggleAction(OrderConfirmPresenter2 orderConfirmPresenter2) {
        this.presenter = orderConfirmPresenter2;
    }

    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterToggleAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter2 presenter) {
        return new PresenterToggleAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A non-Boolean value throws ClassCastException at this cast.
        OrderConfirmPresenter2.access$5800(this.presenter, (Boolean) obj);
    }
}
