/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that passes each emitted value, uncast,
 * with the fragment to OrderDrinkPreviewNewFragment.onSubmitClick.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class PreviewObjectAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewObjectAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewObjectAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewObjectAction(f);
    }

    @Override
    public void call(Object obj) {
        // Because no cast is made, any emitted type, including null, reaches onSubmitClick
        // unchanged.
        OrderDrinkPreviewNewFragment.onSubmitClick(this.fragment, obj);
    }
}
