/*
 * List item click listener that captures an anchor view, an item list and the popup they belong
 * to. It forwards each click to the static onAddressSelected, together with those three and the
 * click's own arguments.
 */
package unnamed;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkNewViewHelper;

import java.util.List;

public final class CouponItemClickListener implements AdapterView.OnItemClickListener {
    private final ListPopupWindow popup;
    private final List items;
    private final View anchorView;


    private CouponItemClickListener(View anchorView, List items, ListPopupWindow popup) {
        this.anchorView = anchorView;
        this.items = items;
        this.popup = popup;
    }

    public static AdapterView.OnItemClickListener create(View anchorView, List items, ListPopupWindow popup) {
        // The argument order is anchor view, items, popup, the same order that the constructor and
        // the forwarded call use.
        return new CouponItemClickListener(anchorView, items,popup);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        OrderDrinkNewViewHelper.onAddressSelected(anchorView, items, popup, parent, view, position, id);
    }
}
