/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to String and
 * passes it with the fragment to OrderDrinkPreviewNewFragment.showMallTitle.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class PreviewTitleAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewTitleAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewTitleAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewTitleAction(f);
    }

    @Override
    public void call(Object obj) {
        // If the value is not a String, the cast throws ClassCastException, and null is forwarded
        // as is.
        OrderDrinkPreviewNewFragment.showMallTitle(this.fragment, (String) obj);
    }
}
