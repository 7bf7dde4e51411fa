/*
 * Passes each ResponseJson emitted to this RxJava Action1 to OrderConfirmPresenter2.handleResponse
 * for the presenter captured at creation.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterResponseCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterResponseCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * A new callback per call, tied to one presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterResponseCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterResponseCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The cast throws ClassCastException if the stream emits any other type; a null response
        // reaches handleResponse.
        OrderConfirmPresenter2.handleResponse(presenter, (ResponseJson) value);
    }
}
