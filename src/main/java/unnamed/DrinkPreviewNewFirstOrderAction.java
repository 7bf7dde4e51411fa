/*
 * RxJava action for the new preview fragment. Each value is cast to FirstOrderInfo and handed,
 * with the captured fragment, to the static handleFirstOrder method.
 */
package unnamed;

import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewFirstOrderAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewFirstOrderAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewFirstOrderAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewFirstOrderAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Emitting any other type throws ClassCastException at this cast. A null value reaches the
        // handler unchanged.
        OrderDrinkPreviewNewFragment.handleFirstOrder(fragment, (FirstOrderInfo) arg0);
    }
}
