/*
 * Converts each value from a subscription into a call to the static handleListUpdate method. The
 * value is passed as a List, together with the bound fragment.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class DrinkPreviewListUpdateAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewListUpdateAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListUpdateAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // This throws ClassCastException if the stream emits something other than a List. A null
        // emission is passed through to the handler.
        OrderDrinkPreviewFragment.handleListUpdate(fragment, (List) arg0);
    }
}
