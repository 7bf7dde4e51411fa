/*
 * Adapts an RxJava 1 Action1 to the preview fragment: each emitted value is cast to Long and
 * passed, with the fragment, to the fragment's static countdown starter.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

/**
 * The seckill order's remaining time, which starts the fragment's countdown.
 */
public final class PreviewLongRemainingConsumer implements Action1 {
    private final OrderShopPreviewFragment fragment;

    private PreviewLongRemainingConsumer(OrderShopPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OrderShopPreviewFragment fragment) {
        return new PreviewLongRemainingConsumer(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Long fails here with ClassCastException.
        OrderShopPreviewFragment.startCountdownStatic(fragment, (Long) o);
    }
}
