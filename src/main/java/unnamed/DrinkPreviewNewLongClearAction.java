/*
 * RxJava action that forwards each Long emission, paired with the bound fragment, to the static
 * handleLongClear method of the new preview fragment.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewLongClearAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewLongClearAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongClearAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongClearAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // A non-Long value, including an Integer with the same number, fails this cast. A null
        // value is forwarded as null.
        OrderDrinkPreviewNewFragment.handleLongClear(fragment, (Long) arg0);
    }
}
