/*
 * Rx error callback that holds another Action1 and passes it, with each value cast to Throwable,
 * to OrderConfirmPresenter.access$6500.
 */
package unnamed;

import rx.functions.Action1;

final class PresenterErrorForwardAction implements Action1 {
    private final Action1 callback;

    private PresenterErrorForwardAction(Action1 action1) {
        this.callback = action1;
    }

    public static Action1 create(Action1 callback) {
        return new PresenterErrorForwardAction(callback);
    }

    private static Action1 newInstance(Action1 callback) {
        return new PresenterErrorForwardAction(callback);
    }

    @Override
    public void call(Object obj) {
        // No presenter is involved, and the wrapped callback goes through as given.
        OrderConfirmPresenter.access$6500(this.callback, (Throwable) obj);
    }
}
