/*
 * Forwards each ResponseJson emitted to this RxJava Action1 to OrderConfirmPresenter2.handleJson
 * for the presenter captured at creation.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterJsonCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private PresenterJsonCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * Returns a new callback per call, bound to one presenter.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new PresenterJsonCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new PresenterJsonCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // A value that is not a ResponseJson throws ClassCastException here; null passes to
        // handleJson.
        OrderConfirmPresenter2.handleJson(presenter, (ResponseJson) value);
    }
}
