/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to String and
 * passes it with the fragment to OrderDrinkPreviewNewFragment.setExpressTitle.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class PreviewNameAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewNameAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewNameAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewNameAction(f);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a String throws ClassCastException here, and null goes through.
        OrderDrinkPreviewNewFragment.setExpressTitle(this.fragment, (String) obj);
    }
}
