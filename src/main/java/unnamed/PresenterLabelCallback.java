/*
 * Hands each string emitted to this RxJava Action1 to OrderConfirmPresenter2.handleLabel for the
 * bound presenter.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterLabelCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterLabelCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A new callback per call, holding the given presenter reference.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterLabelCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterLabelCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The String cast throws for any other type; a null value passes to handleLabel.
        OrderConfirmPresenter2.handleLabel(presenter, (String) value);
    }
}
