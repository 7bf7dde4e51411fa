/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to ResponseJson and
 * passes it with the presenter to OrderConfirmPresenter.access$7300.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class PresenterResponseAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterResponseAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterResponseAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterResponseAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // A value of another type throws ClassCastException at this cast, while null passes
        // through.
        OrderConfirmPresenter.access$7300(this.presenter, (ResponseJson) obj);
    }
}
