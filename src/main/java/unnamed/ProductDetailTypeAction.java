/*
 * Wraps a ProductDetailActivity in an Action1 that casts each emitted value to ProductTypeEnum and
 * passes it to bridgeShowFragmentForType. A null emission passes through as null, while other
 * types throw ClassCastException.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.product.ProductDetailActivity;

import rx.functions.Action1;

public final class ProductDetailTypeAction implements Action1 {
    private final ProductDetailActivity activity;

    private ProductDetailTypeAction(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ProductDetailActivity activity) {
        return new ProductDetailTypeAction(activity);
    }

    @Override
    public void call(Object o) {
        ProductDetailActivity.bridgeShowFragmentForType(this.activity, (ProductTypeEnum)o);
    }
}
