/*
 * Rx Action1 holding one OrderDrinkPreviewNewFragment and a list fixed at creation; for each value
 * cast to OrderDeliveryTime, it passes all three to
 * OrderDrinkPreviewNewFragment.showDeliveryTimePicker.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderDeliveryTime;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class PreviewDeliveryTimeAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;
    private final List list;

    private PreviewDeliveryTimeAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment, List list) {
        this.fragment = orderDrinkPreviewNewFragment;
        // The list is stored by reference, so changes the caller makes to it later are visible
        // when call runs.
        this.list = list;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f, List items) {
        return new PreviewDeliveryTimeAction(f, items);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f, List items) {
        return new PreviewDeliveryTimeAction(f, items);
    }

    @Override
    public void call(Object obj) {
        // A value that is not an OrderDeliveryTime throws ClassCastException at this cast.
        OrderDrinkPreviewNewFragment.showDeliveryTimePicker(this.fragment, this.list, (OrderDeliveryTime) obj);
    }
}
