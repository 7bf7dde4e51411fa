/*
 * Rx callback bound to one preview fragment. It casts each emitted value to a raw List and passes
 * it to the static bindPaymentClick; the cast checks only that the value is a List, not the types
 * of its elements.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class PreviewCouponListAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewCouponListAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewCouponListAction(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.bindPaymentClick(fragment, (List) result);
    }
}
