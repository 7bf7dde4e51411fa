/*
 * Passes each ResponseJson emitted to this RxJava Action1 to OrderConfirmPresenter2.handleUpdate
 * for the presenter captured at creation.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterUpdateCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterUpdateCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Returns a new callback per call, each bound to one presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterUpdateCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterUpdateCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The raw ResponseJson cast checks only the outer class; other types throw, and null
        // passes to handleUpdate.
        OrderConfirmPresenter2.handleUpdate(presenter, (ResponseJson) value);
    }
}
