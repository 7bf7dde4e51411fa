/*
 * Forwards each ResponseJson emitted to this RxJava Action1 to
 * OrderConfirmPresenter2.onCreateOrderResult for the presenter bound by create.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterCreateOrderCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterCreateOrderCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A new callback per call, bound to a single presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterCreateOrderCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterCreateOrderCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The raw cast to ResponseJson checks only the outer type; null passes, and any other type
        // throws ClassCastException.
        OrderConfirmPresenter2.onCreateOrderResult(presenter, (ResponseJson) value);
    }
}
