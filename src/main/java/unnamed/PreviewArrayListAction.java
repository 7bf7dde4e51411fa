/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to ArrayList
 * and passes it with the fragment to the static OrderDrinkPreviewNewFragment.showFreeWineDialog.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public final class PreviewArrayListAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewArrayListAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewArrayListAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewArrayListAction(f);
    }

    @Override
    public void call(Object obj) {
        // Any other List type, or any non-list value, throws ClassCastException at this cast,
        // while null is passed through.
        OrderDrinkPreviewNewFragment.showFreeWineDialog(this.fragment, (ArrayList) obj);
    }
}
