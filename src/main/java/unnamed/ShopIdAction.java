/*
 * RxJava callback bound to one OrderShopPreviewFragment. Each emitted value is cast to Long and
 * passed with the fragment to showProductPriceStatic, so values of other types fail the cast.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

public final class ShopIdAction implements Action1 {
    private final OrderShopPreviewFragment fragment;

    private ShopIdAction(OrderShopPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewFragment fragment) {
        return new ShopIdAction(fragment);
    }

    @Override
    public void call(Object o) {
        OrderShopPreviewFragment.showProductPriceStatic(fragment, (Long) o);
    }
}
