/*
 * Forwards a row tap in a ListPopupWindow to OrderDrinkViewHelper.onAddressSelected. Along with
 * the tap, it passes the anchor view, the backing list and the popup captured at creation.
 */
package unnamed;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkViewHelper;

import java.util.List;

public final class DrinkCouponItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * View passed first to onAddressSelected, separate from the tapped row view that AdapterView
     * supplies.
     */
    private final View anchorView;
    /**
     * Raw list of the popup's entries; the handler can index it with position, so tap 0 maps to
     * items element 0.
     */
    private final List items;
    private final ListPopupWindow popupWindow;
    private DrinkCouponItemClickListener(View view, List list, ListPopupWindow listPopupWindow) {
        this.anchorView = view;
        this.items = list;
        this.popupWindow = listPopupWindow;
    }
    /**
     * Allocates a new listener bound to this view, list and popup.
     */
    public static AdapterView.OnItemClickListener create(View view, List list, ListPopupWindow listPopupWindow) {
        return new DrinkCouponItemClickListener(view, list, listPopupWindow);
    }
    private static AdapterView.OnItemClickListener createCopy(View view, List list, ListPopupWindow listPopupWindow) {
        return new DrinkCouponItemClickListener(view, list, listPopupWindow);
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // All four AdapterView arguments pass through untouched, after the three captured
        // references, so the handler sees both the popup context and the tap details.
        OrderDrinkViewHelper.onAddressSelected(anchorView, items, popupWindow, parent, view, position, id);
    }
}
