/*
 * RxJava callback bound to one OrderShopPreviewFragment. Each emitted value is cast to PayTypeEnum
 * and handed with the fragment to showPayTypeStatic, so a value of any other type fails the cast.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

public final class ShopPayTypeAction implements Action1 {
    private final OrderShopPreviewFragment fragment;

    private ShopPayTypeAction(OrderShopPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewFragment fragment) {
        return new ShopPayTypeAction(fragment);
    }

    @Override
    public void call(Object o) {
        OrderShopPreviewFragment.showPayTypeStatic(fragment, (PayTypeEnum) o);
    }
}
