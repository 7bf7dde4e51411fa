/*
 * Routes each Throwable emitted to this RxJava Action1 to OrderConfirmPresenter2.handleRetryError
 * for the bound presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterRetryErrorCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterRetryErrorCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A new callback per call, holding the presenter given here.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterRetryErrorCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterRetryErrorCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The Throwable cast fails for any other type, and null passes unchanged.
        OrderConfirmPresenter2.handleRetryError(presenter, (Throwable) value);
    }
}
