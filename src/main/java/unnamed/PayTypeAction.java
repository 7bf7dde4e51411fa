/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted PayTypeEnum is passed, with the
 * fragment captured by create, to the static onPayTypeSelected.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class PayTypeAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private PayTypeAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new PayTypeAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new PayTypeAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a PayTypeEnum throws ClassCastException. A null value reaches the
        // fragment as null.
        OrderShopPreviewNewFragment.onPayTypeSelected(fragment, (PayTypeEnum) o);
    }
}
