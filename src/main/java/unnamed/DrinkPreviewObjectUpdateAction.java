/*
 * Forwards each value from a subscription as a plain Object, with the bound fragment, to the
 * static handleObjectUpdate method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class DrinkPreviewObjectUpdateAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewObjectUpdateAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewObjectUpdateAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewObjectUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Every type, and null, is accepted here without checking. Whatever validation exists has
        // to live in the handler.
        OrderDrinkPreviewFragment.handleObjectUpdate(fragment, arg0);
    }
}
