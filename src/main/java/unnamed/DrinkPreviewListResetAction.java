/*
 * Implements RxJava's Action1 for the preview fragment. Each value is cast to List and passed with
 * the captured fragment to the static handleListReset.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class DrinkPreviewListResetAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewListResetAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListResetAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListResetAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The raw List cast checks only the container type. Element types are not checked here, so
        // a wrong element type surfaces later, wherever the handler reads it.
        OrderDrinkPreviewFragment.handleListReset(fragment, (List) arg0);
    }
}
