/*
 * Action1 wrapper that casts each emission to Long and calls the static handleLongUpdate with the
 * new-preview fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class DrinkPreviewNewLongUpdateAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private DrinkPreviewNewLongUpdateAction(OrderDrinkPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongUpdateAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewNewFragment fragment) {
        return new DrinkPreviewNewLongUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Throws ClassCastException when the stream emits anything other than Long, for example an
        // Integer count. Null passes through to the handler.
        OrderDrinkPreviewNewFragment.handleLongUpdate(fragment, (Long) arg0);
    }
}
