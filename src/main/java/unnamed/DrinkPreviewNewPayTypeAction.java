/*
 * Passes each payment type emitted by a stream, with the captured new-preview fragment, to the
 * static handlePayType method of OrderDrinkPreviewNewFragment.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewPayTypeAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewPayTypeAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewPayTypeAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewPayTypeAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The value must be a PayTypeEnum constant or null. Any other object fails the cast with
        // ClassCastException before handlePayType runs.
        OrderDrinkPreviewNewFragment.handlePayType(fragment, (PayTypeEnum) arg0);
    }
}
