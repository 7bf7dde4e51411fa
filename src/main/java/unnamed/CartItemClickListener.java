/*
 * Turns a click on a cart item view into a call to CartViewHolder.openProductDetail. The call
 * carries two holder references, the product entity, the hosting fragment and the clicked view,
 * all but the view fixed when create is called.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.CartViewHolder;

public final class CartItemClickListener implements View.OnClickListener {
    private final CartViewHolder holder;
    private final ProductInfo info;
    /**
     * A separate holder reference, stored independently of holder and passed in the third argument
     * position.
     */
    private final CartViewHolder secondHolder;
    /**
     * The fragment handed to openProductDetail, kept so the handler has a BaseFragment to work
     * from when the click arrives.
     */
    private final BaseFragment fragment;
    private CartItemClickListener(CartViewHolder cartViewHolder, ProductInfo info, CartViewHolder cartViewHolder2, BaseFragment base) {
        this.holder = cartViewHolder;
        this.info = info;
        this.secondHolder = cartViewHolder2;
        this.fragment = base;
    }
    /**
     * Each call allocates a new listener bound to these four references.
     */
    public static View.OnClickListener create(CartViewHolder cartViewHolder, ProductInfo info, CartViewHolder cartViewHolder2, BaseFragment base) {
        return new CartItemClickListener(cartViewHolder, info, cartViewHolder2, base);
    }
    private static View.OnClickListener createCopy(CartViewHolder cartViewHolder, ProductInfo info, CartViewHolder cartViewHolder2, BaseFragment base) {
        return new CartItemClickListener(cartViewHolder, info, cartViewHolder2, base);
    }
    @Override
    public void onClick(View view) {
        // The argument order is holder, info, secondHolder, fragment, view, which differs from the
        // constructor's field order only by appending the view.
        CartViewHolder.openProductDetail(holder, info, secondHolder, fragment, view);
    }
}
