/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to String and
 * passes it with the fragment to OrderDrinkPreviewNewFragment.loadPromotions.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class PreviewTextAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewTextAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewTextAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewTextAction(f);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException at this cast, while null passes through.
        OrderDrinkPreviewNewFragment.loadPromotions(this.fragment, (String) obj);
    }
}
