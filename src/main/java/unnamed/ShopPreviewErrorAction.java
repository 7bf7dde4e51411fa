/*
 * RxJava callback for RestErrorInfo values. It holds a fragment and an OrderPromotionPresenter,
 * and passes both, together with each emitted value cast to RestErrorInfo, to the static
 * OrderShopPreviewFragment.showRequestErrorStatic.
 */
package unnamed;

import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

public final class ShopPreviewErrorAction implements Action1 {
    private final OrderShopPreviewFragment fragment;
    private final OrderPromotionPresenter callback;

    private ShopPreviewErrorAction(OrderShopPreviewFragment fragment, OrderPromotionPresenter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public static Action1 create(OrderShopPreviewFragment fragment, OrderPromotionPresenter callback) {
        return new ShopPreviewErrorAction(fragment, callback);
    }

    @Override
    public void call(Object o) {
        // A value that is not a RestErrorInfo fails this cast before the fragment method runs.
        OrderShopPreviewFragment.showRequestErrorStatic(fragment, callback, (RestErrorInfo) o);
    }
}
