/*
 * Passes each integer emitted by a stream, together with the bound new-preview fragment, to the
 * static handleInteger method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewIntegerAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewIntegerAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewIntegerAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewIntegerAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The value must already be a boxed Integer. An emitted Long 5L is not converted and
        // throws ClassCastException, while null passes the cast.
        OrderDrinkPreviewNewFragment.handleInteger(fragment, (Integer) arg0);
    }
}
