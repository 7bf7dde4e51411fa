/*
 * Routes each string emitted to this RxJava Action1 to OrderConfirmPresenter2.handleMessage for
 * one captured presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterMessageCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterMessageCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A new callback per call, each holding the presenter passed here.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterMessageCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterMessageCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The cast throws ClassCastException for non-string values; null goes through unchanged.
        OrderConfirmPresenter2.handleMessage(presenter, (String) value);
    }
}
