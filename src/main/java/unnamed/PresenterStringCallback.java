/*
 * Forwards each string emitted to this RxJava Action1 to OrderConfirmPresenter2.handleString for
 * one captured presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterStringCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterStringCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Allocates a new callback on each call.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterStringCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterStringCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // A non-string value throws ClassCastException at the cast; null passes to handleString.
        OrderConfirmPresenter2.handleString(presenter, (String) value);
    }
}
