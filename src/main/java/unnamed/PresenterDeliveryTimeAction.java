/*
 * Rx Action1 bound to one OrderConfirmPresenter that casts each emitted value to DeliveryTime and
 * passes it with that presenter to OrderConfirmPresenter.access$5700.
 */
package unnamed;

import com.b2c1919.app.model.entity.DeliveryTime;

import rx.functions.Action1;

final class PresenterDeliveryTimeAction implements Action1 {
    private final OrderConfirmPresenter presenter;

    private PresenterDeliveryTimeAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static Action1 create(OrderConfirmPresenter presenter) {
        return new PresenterDeliveryTimeAction(presenter);
    }

    private static Action1 newInstance(OrderConfirmPresenter presenter) {
        return new PresenterDeliveryTimeAction(presenter);
    }

    @Override
    public void call(Object obj) {
        // If the stream emits another type, the cast throws ClassCastException before the
        // presenter is reached, and null is forwarded as is.
        OrderConfirmPresenter.access$5700(this.presenter, (DeliveryTime) obj);
    }
}
