/*
 * Routes each string emitted to this RxJava Action1 to OrderConfirmPresenter2.handleTitle for the
 * bound presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterTitleCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterTitleCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Each call allocates a fresh callback holding this presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterTitleCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterTitleCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The String cast throws ClassCastException on other types; null passes unchanged.
        OrderConfirmPresenter2.handleTitle(presenter, (String) value);
    }
}
