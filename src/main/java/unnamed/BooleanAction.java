/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted value is cast to Boolean and
 * passed, with the captured fragment, to the static onBooleanResult.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class BooleanAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private BooleanAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new BooleanAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new BooleanAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A non-Boolean value throws ClassCastException. A null value is passed on as null.
        OrderShopPreviewNewFragment.onBooleanResult(fragment, (Boolean) o);
    }
}
