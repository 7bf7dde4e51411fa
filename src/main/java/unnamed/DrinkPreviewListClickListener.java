/*
 * Builds click listeners that remember a fragment and a list. A click passes the fragment, that
 * list and the clicked View to the static onListClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

import java.util.List;

public final class DrinkPreviewListClickListener implements View.OnClickListener {
    private final OrderDrinkPreviewFragment fragment;

    /**
     * The constructor stores the caller's list reference without copying it. Items added to or
     * removed from that list after create are therefore what the handler sees at click time.
     */
    private final List list;

    private DrinkPreviewListClickListener(OrderDrinkPreviewFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static View.OnClickListener create(OrderDrinkPreviewFragment fragment, List list) {
        return new DrinkPreviewListClickListener(fragment, list);
    }

    private static View.OnClickListener createInternal(OrderDrinkPreviewFragment fragment, List list) {
        return new DrinkPreviewListClickListener(fragment, list);
    }

    @Override
    public void onClick(View arg0) {
        OrderDrinkPreviewFragment.onListClick(fragment, list, arg0);
    }
}
