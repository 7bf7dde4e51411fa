/*
 * Action1 for the preview fragment. Each emission is cast to PayTypeEnum and delivered with the
 * captured fragment to the static handlePayType.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class DrinkPreviewPayTypeAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewPayTypeAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewPayTypeAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewPayTypeAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Emitting anything other than a PayTypeEnum constant, such as its name as a String,
        // throws ClassCastException here. Null passes through.
        OrderDrinkPreviewFragment.handlePayType(fragment, (PayTypeEnum) arg0);
    }
}
