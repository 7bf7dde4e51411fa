/*
 * Forwards each Throwable emitted to this RxJava Action1 to
 * OrderConfirmPresenter2.handleRefreshError for the presenter bound by create.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterRefreshErrorCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterRefreshErrorCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Allocates a fresh callback on every call.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterRefreshErrorCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterRefreshErrorCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // Values other than Throwable fail the cast before handleRefreshError is reached; null
        // passes the cast.
        OrderConfirmPresenter2.handleRefreshError(presenter, (Throwable) value);
    }
}
