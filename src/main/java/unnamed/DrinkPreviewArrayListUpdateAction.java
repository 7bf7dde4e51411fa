/*
 * Turns each value from an RxJava stream into a call to the static handleArrayListUpdate method.
 * The value is passed as an ArrayList along with the fragment this action was built for.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public final class DrinkPreviewArrayListUpdateAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewArrayListUpdateAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewArrayListUpdateAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewArrayListUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // The target must be an ArrayList itself, because a List view such as
        // Collections.emptyList() fails this cast. A null value reaches the handler as null.
        OrderDrinkPreviewFragment.handleArrayListUpdate(fragment, (ArrayList) arg0);
    }
}
