/*
 * Turns each Long from a subscription into a call to the static handleLongReset, passing the
 * fragment given to create.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewLongResetAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewLongResetAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongResetAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongResetAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Only Long or null values pass this cast. An Integer, even one of equal value, throws
        // ClassCastException.
        OrderDrinkPreviewNewFragment.handleLongReset(fragment, (Long) arg0);
    }
}
