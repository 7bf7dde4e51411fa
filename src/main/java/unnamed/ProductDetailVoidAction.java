package unnamed;

import com.b2c1919.app.ui.product.ProductDetailActivity;

import rx.functions.Action0;

/**
 * Each call hides the captured activity's progress. No emitted value is needed.
 */
public final class ProductDetailVoidAction implements Action0 {
    private final ProductDetailActivity activity;

    private ProductDetailVoidAction(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ProductDetailActivity activity) {
        return new ProductDetailVoidAction(activity);
    }

    @Override
    public void call() {
        this.activity.setProgressVisible(false);
    }
}
