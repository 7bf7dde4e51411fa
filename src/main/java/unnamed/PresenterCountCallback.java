/*
 * Hands each Integer emitted to this RxJava Action1 to OrderConfirmPresenter2.handleCartChange for
 * the presenter captured at creation.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterCountCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterCountCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Package-private class; a new callback is allocated per call.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterCountCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterCountCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The cast to Integer throws ClassCastException for any other boxed or object type, while
        // null passes the cast.
        OrderConfirmPresenter2.handleCartChange(presenter, (Integer) value);
    }
}
