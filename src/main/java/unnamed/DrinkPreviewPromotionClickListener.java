/*
 * Click listener for a promotion entry. It captures the preview fragment and one
 * OrderPromotionInfo at creation, and on each click passes both plus the clicked View to the
 * static onPromotionClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

public final class DrinkPreviewPromotionClickListener implements View.OnClickListener {
    private final OrderDrinkPreviewFragment fragment;

    /**
     * The promotion is fixed when create is called. Every click on this listener reports the same
     * OrderPromotionInfo object, with no lookup from the clicked view, so a row showing a
     * different promotion needs a new listener.
     */
    private final OrderPromotionInfo info;

    private DrinkPreviewPromotionClickListener(OrderDrinkPreviewFragment fragment, OrderPromotionInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public static View.OnClickListener create(OrderDrinkPreviewFragment fragment, OrderPromotionInfo info) {
        return new DrinkPreviewPromotionClickListener(fragment, info);
    }

    private static View.OnClickListener createInternal(OrderDrinkPreviewFragment fragment, OrderPromotionInfo info) {
        return new DrinkPreviewPromotionClickListener(fragment, info);
    }

    @Override
    public void onClick(View arg0) {
        OrderDrinkPreviewFragment.onPromotionClick(fragment, info, arg0);
    }
}
