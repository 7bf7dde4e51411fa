/*
 * Wraps the preview fragment as an RxJava Action1. Every emitted value is cast to List and
 * delivered with the fragment to the static handleList method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class DrinkPreviewListAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewListAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewListAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The cast accepts any List implementation, but other types throw ClassCastException. Null
        // is forwarded as is.
        OrderDrinkPreviewFragment.handleList(fragment, (List) arg0);
    }
}
