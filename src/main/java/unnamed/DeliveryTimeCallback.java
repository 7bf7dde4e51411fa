/*
 * Routes each emitted DeliveryTime to OrderConfirmPresenter2.handleDeliveryTime for the presenter
 * captured at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.DeliveryTime;

import rx.functions.Action1;

final class DeliveryTimeCallback implements Action1 {
    private final OrderConfirmPresenter2 presenter;
    private DeliveryTimeCallback(OrderConfirmPresenter2 presenter) {
        this.presenter = presenter;
    }
    /**
     * The class is package-private, so only code in this package can obtain one of these
     * callbacks.
     */
    public static Action1 create(OrderConfirmPresenter2 presenter) {
        return new DeliveryTimeCallback(presenter);
    }
    private static Action1 createCopy(OrderConfirmPresenter2 presenter) {
        return new DeliveryTimeCallback(presenter);
    }
    @Override
    public void call(Object value) {
        // The cast fails with ClassCastException if the stream emits anything other than a
        // DeliveryTime or null.
        OrderConfirmPresenter2.handleDeliveryTime(presenter, (DeliveryTime) value);
    }
}
