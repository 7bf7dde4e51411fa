/*
 * Forwards each emitted value to the static handleListRefresh method as a List, paired with the
 * fragment captured when the action was created.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class DrinkPreviewListRefreshAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewListRefreshAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListRefreshAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListRefreshAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Any List type passes this cast and null passes too. A non-List value, for example a
        // Long, fails here with ClassCastException before the handler runs.
        OrderDrinkPreviewFragment.handleListRefresh(fragment, (List) arg0);
    }
}
