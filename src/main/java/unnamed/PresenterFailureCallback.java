/*
 * Passes each Throwable reaching this RxJava Action1 on to OrderConfirmPresenter2.handleFailure
 * for the bound presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterFailureCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterFailureCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A fresh callback each time, so several streams can target the same presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterFailureCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterFailureCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The cast rejects any value that is not a Throwable; null passes.
        OrderConfirmPresenter2.handleFailure(presenter, (Throwable) value);
    }
}
