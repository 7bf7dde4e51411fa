/*
 * Turns a click on a promotion view into a fragment call. The fragment and one OrderPromotionInfo
 * are fixed at create time and are passed, with the clicked view, to the static onPromotionClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class PromotionClickListener implements View.OnClickListener {
    private final OrderShopPreviewNewFragment fragment;
    /**
     * This is the promotion captured at creation. Each view needs its own listener if it shows a
     * different promotion.
     */
    private final OrderPromotionInfo info;

    private PromotionClickListener(OrderShopPreviewNewFragment fragment, OrderPromotionInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public static View.OnClickListener create(OrderShopPreviewNewFragment fragment, OrderPromotionInfo info) {
        return new PromotionClickListener(fragment, info);
    }

    private static View.OnClickListener newInstance(OrderShopPreviewNewFragment fragment, OrderPromotionInfo info) {
        return new PromotionClickListener(fragment, info);
    }

    @Override
    public void onClick(View v) {
        OrderShopPreviewNewFragment.onPromotionClick(fragment, info, v);
    }
}
