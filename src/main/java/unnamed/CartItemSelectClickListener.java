/*
 * Click listener for one cart row: it captures the adapter, the row's ProductInfo and its
 * CartViewHolder, and on a click passes all three plus the clicked view to the static
 * CartAdapter.onItemCheckClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.CartAdapter;
import com.b2c1919.app.ui.holder.CartViewHolder;

public final class CartItemSelectClickListener implements View.OnClickListener {
    private final CartAdapter adapter;
    private final ProductInfo info;
    private final CartViewHolder holder;

    private CartItemSelectClickListener(CartAdapter adapter, ProductInfo info, CartViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }
    /**
     * The item and the holder are fixed here, so a listener left on a view after that view shows
     * another item still reports the first item.
     */
    public static View.OnClickListener create(CartAdapter adapter, ProductInfo info, CartViewHolder holder) {
        return new CartItemSelectClickListener(adapter, info, holder);
    }

    @Override
    public void onClick(View view) {
        CartAdapter.onItemCheckClick(adapter, info, holder, view);
    }
}
