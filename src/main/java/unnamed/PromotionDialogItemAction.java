/*
 * Rx Action1 bound to one OrderDrinkPreviewNewFragment that casts each emitted value to
 * OrderPromotionDialogItemInfo and passes it with the fragment to
 * OrderDrinkPreviewNewFragment.showCouponGetDialog.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

public final class PromotionDialogItemAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PromotionDialogItemAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PromotionDialogItemAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PromotionDialogItemAction(f);
    }

    @Override
    public void call(Object obj) {
        // A value of any other type throws ClassCastException at this cast, while null goes
        // through to showCouponGetDialog.
        OrderDrinkPreviewNewFragment.showCouponGetDialog(this.fragment, (OrderPromotionDialogItemInfo) obj);
    }
}
