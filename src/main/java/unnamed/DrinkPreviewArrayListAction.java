/*
 * Adapts an RxJava Action1 callback to the preview fragment. Each emitted value is cast to
 * ArrayList and passed, together with the fragment captured at creation, to the static
 * handleArrayList method.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public final class DrinkPreviewArrayListAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewArrayListAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewArrayListAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewArrayListAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The unchecked cast throws ClassCastException for any value that is not an ArrayList, for
        // example a LinkedList. Null passes the cast unchanged.
        OrderDrinkPreviewFragment.handleArrayList(fragment, (ArrayList) arg0);
    }
}
