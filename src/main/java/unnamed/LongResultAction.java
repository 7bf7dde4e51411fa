/*
 * Adapts an RxJava Action1 to the preview fragment. Each emitted value is cast to Long and passed,
 * with the fragment captured by create, to the static onLongResult.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class LongResultAction implements Action1 {
    private final OrderShopPreviewNewFragment fragment;

    private LongResultAction(OrderShopPreviewNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewNewFragment fragment) {
        return new LongResultAction(fragment);
    }

    private static Action1 newInstance(OrderShopPreviewNewFragment fragment) {
        return new LongResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // An Integer or any other non-Long value throws ClassCastException. There is no numeric
        // conversion.
        OrderShopPreviewNewFragment.onLongResult(fragment, (Long) o);
    }
}
