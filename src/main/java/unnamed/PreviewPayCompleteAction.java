/*
 * Rx callback bound to one preview fragment. It casts each emitted value to PayCompleteInfo and
 * passes it to the static handlePayComplete, so a value of any other type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class PreviewPayCompleteAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private PreviewPayCompleteAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new PreviewPayCompleteAction(fragment);
    }

    @Override
    public void call(Object result) {
        OrderDrinkPreviewFragment.handlePayComplete(fragment, (PayCompleteInfo) result);
    }
}
