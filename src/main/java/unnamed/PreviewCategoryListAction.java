/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to a raw List
 * and passes it with the fragment to OrderDrinkPreviewNewFragment.bindItemClick.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class PreviewCategoryListAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewCategoryListAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewCategoryListAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewCategoryListAction(f);
    }

    @Override
    public void call(Object obj) {
        // The element type is not checked here, so a mismatch only shows up where bindItemClick
        // reads the elements.
        OrderDrinkPreviewNewFragment.bindItemClick(this.fragment, (List) obj);
    }
}
