/*
 * Wraps a ProductDetailActivity in an Action1 that passes each emitted value, uncast, with the
 * activity to bridgeOnExpiredLoad. That method interprets the value's type.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductDetailActivity;

import rx.functions.Action1;

public final class ProductDetailObjectAction implements Action1 {
    private final ProductDetailActivity activity;

    private ProductDetailObjectAction(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ProductDetailActivity activity) {
        return new ProductDetailObjectAction(activity);
    }

    @Override
    public void call(Object o) {
        ProductDetailActivity.bridgeOnExpiredLoad(this.activity, o);
    }
}
