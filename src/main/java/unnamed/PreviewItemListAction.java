/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to List and
 * passes it with the fragment to OrderDrinkPreviewNewFragment.bindTicketList.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class PreviewItemListAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewItemListAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewItemListAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewItemListAction(f);
    }

    @Override
    public void call(Object obj) {
        // A non-List value throws ClassCastException, and the element types go unchecked.
        OrderDrinkPreviewNewFragment.bindTicketList(this.fragment, (List) obj);
    }
}
