/*
 * Delivers each emitted value, cast to OrderPromotionDialogItemInfo, together with the preview
 * fragment held since creation, to the static handlePromotionItem method.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import rx.functions.Action1;

public final class DrinkPreviewPromotionItemAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewPromotionItemAction(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewPromotionItemAction(fragment);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewPromotionItemAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        // Only OrderPromotionDialogItemInfo instances or null get through. Any other emitted type
        // throws ClassCastException before the handler is reached.
        OrderDrinkPreviewFragment.handlePromotionItem(fragment, (OrderPromotionDialogItemInfo) arg0);
    }
}
