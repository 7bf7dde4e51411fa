/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to ResponseJson and
 * passes it with the presenter to OrderConfirmPresenter.access$7600.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterSuccessAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterSuccessAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterSuccessAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterSuccessAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // Any other type throws ClassCastException at this cast, and null passes through.
        OrderConfirmPresenter.access$7600(this.presenter, (ResponseJson) obj);
    }
}
