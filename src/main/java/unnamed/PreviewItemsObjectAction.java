/*
 * Rx Action1 holding one OrderDrinkPreviewNewFragment and a list fixed at creation, which passes
 * both with each emitted value to OrderDrinkPreviewNewFragment.switchDeliveryTime.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class PreviewItemsObjectAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;
    private final List list;

    private PreviewItemsObjectAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment, List list) {
        this.fragment = orderDrinkPreviewNewFragment;
        // The stored list is the caller's own reference, so later changes the caller makes to it
        // are seen when call runs.
        this.list = list;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f, List items) {
        return new PreviewItemsObjectAction(f, items);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f, List items) {
        return new PreviewItemsObjectAction(f, items);
    }

    @Override
    public void call(Object obj) {
        // The value goes through uncast, so any type or null reaches switchDeliveryTime without
        // failing here.
        OrderDrinkPreviewNewFragment.switchDeliveryTime(this.fragment, this.list, obj);
    }
}
