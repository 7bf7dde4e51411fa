/*
 * Casts each stream value to Long and passes it, with the captured new-preview fragment, to the
 * static handleLong method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewLongAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewLongAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Boxed types are not widened by the cast, so an Integer 5 throws ClassCastException. Only
        // Long or null reaches the handler.
        OrderDrinkPreviewNewFragment.handleLong(fragment, (Long) arg0);
    }
}
