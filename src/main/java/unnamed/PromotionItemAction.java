/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted value is cast to
 * OrderPromotionDialogItemInfo and passed, with the fragment captured by create, to the static
 * onPromotionItemSelected.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class PromotionItemAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private PromotionItemAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new PromotionItemAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new PromotionItemAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value of any other type throws ClassCastException before the fragment is called. A
        // null value is passed through.
        OrderShopPreviewNewFragment.onPromotionItemSelected(fragment, (OrderPromotionDialogItemInfo) o);
    }
}
