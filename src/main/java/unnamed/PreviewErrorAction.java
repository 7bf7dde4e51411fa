package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

/**
 * Rx error callback routing each Throwable to the fragment's onError. It suits only error slots,
 * since any non-Throwable value fails the cast.
 */
public final class PreviewErrorAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;

    private PreviewErrorAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment) {
        this.fragment = orderDrinkPreviewNewFragment;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f) {
        return new PreviewErrorAction(f);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f) {
        return new PreviewErrorAction(f);
    }

    @Override
    public void call(Object obj) {
        OrderDrinkPreviewNewFragment.onError(this.fragment, (Throwable) obj);
    }
}
