/*
 * Feeds each emitted List, with the new-preview fragment held since creation, into the static
 * handleListReset method of OrderDrinkPreviewNewFragment.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class DrinkPreviewNewListResetAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewListResetAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewListResetAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewListResetAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Any List implementation is accepted and element types are not checked. A value that is
        // not a List throws ClassCastException.
        OrderDrinkPreviewNewFragment.handleListReset(fragment, (List) arg0);
    }
}
