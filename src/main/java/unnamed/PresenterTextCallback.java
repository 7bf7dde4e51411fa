/*
 * Hands each string emitted to this RxJava Action1 to OrderConfirmPresenter2.handleText for the
 * presenter captured at creation.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterTextCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterTextCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A new callback per call, bound to the given presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterTextCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterTextCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The cast throws for non-string emissions; a null value goes through to handleText.
        OrderConfirmPresenter2.handleText(presenter, (String) value);
    }
}
