/*
 * Rx callback bound to one preview fragment. It casts each emitted value to Integer and passes it
 * to the static setProductCount, so a value of any other type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewCountAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewCountAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewCountAction(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.setProductCount(fragment, (Integer) result);
    }
}
