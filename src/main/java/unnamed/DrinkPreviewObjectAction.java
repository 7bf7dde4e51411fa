/*
 * Relays every emitted value, with no cast, to the static handleObject method together with the
 * preview fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class DrinkPreviewObjectAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewObjectAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewObjectAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewObjectAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // No cast is done, so values of any type, and null, reach the handler. Any type checks are
        // left to handleObject.
        OrderDrinkPreviewFragment.handleObject(fragment, arg0);
    }
}
