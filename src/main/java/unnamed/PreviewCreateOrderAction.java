/*
 * Rx callback bound to one preview fragment. It casts each emitted value to CreateOrderInfo and
 * passes it to the static handleCreateOrder, so a value of any other type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewCreateOrderAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewCreateOrderAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewCreateOrderAction(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.handleCreateOrder(fragment, (CreateOrderInfo) result);
    }
}
