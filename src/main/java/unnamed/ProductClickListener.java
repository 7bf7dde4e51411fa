/*
 * Turns a click on a product row into a fragment call. The fragment and the row's
 * ProductViewHolder are both fixed at create time and are passed, together with the clicked view,
 * to the static onSaleProductChecked.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class ProductClickListener implements View.OnClickListener {
    private final OrderShopPreviewNewFragment fragment;
    /**
     * This is the holder bound when the listener was created, so a listener made for one row keeps
     * reporting that holder until it is replaced.
     */
    private final ProductViewHolder holder;

    private ProductClickListener(OrderShopPreviewNewFragment fragment, ProductViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    public static View.OnClickListener create(OrderShopPreviewNewFragment fragment, ProductViewHolder holder) {
        return new ProductClickListener(fragment, holder);
    }

    private static View.OnClickListener newInstance(OrderShopPreviewNewFragment fragment, ProductViewHolder holder) {
        return new ProductClickListener(fragment, holder);
    }

    @Override
    public void onClick(View v) {
        OrderShopPreviewNewFragment.onSaleProductChecked(fragment, holder, v);
    }
}
