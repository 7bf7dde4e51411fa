package unnamed;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import rx.functions.Action1;

/**
 * Rx error callback that hides the fragment's progress on each Throwable. It suits only error
 * slots.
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
        this.fragment.setProgressVisible(false);
    }
}
