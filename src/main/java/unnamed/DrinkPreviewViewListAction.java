/*
 * RxJava action that carries both the preview fragment and a View chosen at creation. Each emitted
 * value is cast to List and passed with both to the static handleViewList.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class DrinkPreviewViewListAction implements Action1 {
    private final OrderDrinkPreviewFragment fragment;

    /**
     * This is the same type as the imported View. The View is fixed at create time and is passed
     * on every call, whatever the stream emits.
     */
    private final android.view.View view;

    private DrinkPreviewViewListAction(OrderDrinkPreviewFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Action1 create(OrderDrinkPreviewFragment fragment, View view) {
        return new DrinkPreviewViewListAction(fragment, view);
    }

    private static Action1 createInternal(OrderDrinkPreviewFragment fragment, View view) {
        return new DrinkPreviewViewListAction(fragment, view);
    }

    @Override
    public void call(Object arg0) {
        // A non-List value fails this cast with ClassCastException. Null reaches the handler as
        // null.
        OrderDrinkPreviewFragment.handleViewList(fragment, view, (List) arg0);
    }
}
