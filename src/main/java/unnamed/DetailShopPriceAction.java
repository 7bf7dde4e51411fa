/*
 * Fixes four values at creation: a fragment, an index, a ProductInfo and a flag. For each emission
 * it casts the value to Integer and calls handleCartAddResult with all five. Because the captured
 * values never change, a different index or product needs a new action from create.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.product.DetailShopFragment;

import rx.functions.Action1;

public final class DetailShopPriceAction implements Action1 {
    private final DetailShopFragment fragment;
    private final int index;
    private final ProductInfo productInfo;
    private final boolean flag;

    private DetailShopPriceAction(DetailShopFragment fragment, int index, ProductInfo productInfo, boolean flag) {
        this.fragment = fragment;
        this.index = index;
        this.productInfo = productInfo;
        this.flag = flag;
    }

    public static Action1 create(DetailShopFragment fragment, int index, ProductInfo productInfo, boolean flag) {
        return new DetailShopPriceAction(fragment, index, productInfo, flag);
    }

    @Override
    public void call(Object o) {
        // A non-Integer emission throws ClassCastException here, before handleCartAddResult runs.
        DetailShopFragment.handleCartAddResult(this.fragment, this.index, this.productInfo, this.flag, (Integer)o);
    }
}
