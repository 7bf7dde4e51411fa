/*
 * Action1 adapter that casts each value to Integer and calls the static handleIntegerUpdate with
 * the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewIntegerUpdateAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewIntegerUpdateAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewIntegerUpdateAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewIntegerUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The cast does not convert between number types, so a Short or Long value fails here.
        // Only Integer or null gets through.
        OrderDrinkPreviewNewFragment.handleIntegerUpdate(fragment, (Integer) arg0);
    }
}
