/*
 * Rx callback bound to one preview fragment. It casts each emitted value to Long and passes it to
 * the static setFreightPrice, so a value of any other type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewIdAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewIdAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewIdAction(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.setFreightPrice(fragment, (Long) result);
    }
}
