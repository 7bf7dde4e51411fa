/*
 * Rx Action1 holding one OrderDrinkPreviewNewFragment and a View fixed at creation, which passes
 * both with each value cast to List to OrderDrinkPreviewNewFragment.subscribeClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class PreviewViewListAction implements Action1 {
    private final OrderDrinkPreviewNewFragment fragment;
    private final View view;

    private PreviewViewListAction(OrderDrinkPreviewNewFragment orderDrinkPreviewNewFragment, View view) {
        this.fragment = orderDrinkPreviewNewFragment;
        // The View is held strongly for as long as this action is referenced, for example by a
        // live subscription.
        this.view = view;
    }

    public static Action1 create(OrderDrinkPreviewNewFragment f, View removeView) {
        return new PreviewViewListAction(f, removeView);
    }

    private static Action1 newInstance(OrderDrinkPreviewNewFragment f, View removeView) {
        return new PreviewViewListAction(f, removeView);
    }

    @Override
    public void call(Object obj) {
        // A non-List value throws ClassCastException at this cast, and the element types are not
        // checked here.
        OrderDrinkPreviewNewFragment.subscribeClick(this.fragment, this.view, (List) obj);
    }
}
