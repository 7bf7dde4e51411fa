/*
 * Rx callback bound to one preview fragment. It casts each emitted value to FirstOrderInfo and
 * passes it to the static showFirstOrderInfo, so a value of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewFirstOrderAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewFirstOrderAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewFirstOrderAction(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.showFirstOrderInfo(fragment, (FirstOrderInfo) result);
    }
}
