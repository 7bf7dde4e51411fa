/*
 * Routes each Throwable emitted to this RxJava Action1 to OrderConfirmPresenter2.handleError for
 * one presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterErrorCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterErrorCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Allocates a new callback per call, holding the given presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterErrorCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterErrorCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // Non-Throwable values fail the cast with ClassCastException; null passes through.
        OrderConfirmPresenter2.handleError(presenter, (Throwable) value);
    }
}
