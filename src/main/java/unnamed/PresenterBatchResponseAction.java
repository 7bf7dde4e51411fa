/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to ResponseJson and
 * passes it with that presenter to OrderConfirmPresenter.access$5800.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterBatchResponseAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterBatchResponseAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterBatchResponseAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterBatchResponseAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // Any other type throws ClassCastException at this cast, but null passes through
        // unchanged.
        OrderConfirmPresenter.access$5800(this.presenter, (ResponseJson) obj);
    }
}
