/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to ResponseJson and
 * passes it with the presenter to OrderConfirmPresenter.access$6700.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterRefreshResponseAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterRefreshResponseAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterRefreshResponseAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterRefreshResponseAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // If the stream emits another type, the cast throws ClassCastException before the
        // presenter is reached, and null is forwarded as is.
        OrderConfirmPresenter.access$6700(this.presenter, (ResponseJson) obj);
    }
}
