/*
 * Rx callback bound to one preview fragment. It passes each emitted value uncast to the static
 * checkAddPriceCoupon, so this class accepts a value of any type and leaves type handling to that
 * method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewObjectAction2 implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewObjectAction2(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewObjectAction2(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.checkAddPriceCoupon(fragment, result);
    }
}
