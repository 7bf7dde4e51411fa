/*
 * Adapts an RxJava Action1 error callback into a call to OrderConfirmPresenter2.handleCancelError,
 * bound to one presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterCancelErrorCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterCancelErrorCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Each call yields a new callback holding the given presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterCancelErrorCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterCancelErrorCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // Anything other than a Throwable, or null, fails or passes the cast before
        // handleCancelError runs.
        OrderConfirmPresenter2.handleCancelError(presenter, (Throwable) value);
    }
}
