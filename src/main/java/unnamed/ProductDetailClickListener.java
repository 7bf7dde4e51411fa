/*
 * Adapts View.OnClickListener to BaseProductDetailFragment.handleNavigationClick. Each click
 * passes the clicked View together with the fragment captured by create.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.product.BaseProductDetailFragment;

public final class ProductDetailClickListener implements View.OnClickListener {
    private final BaseProductDetailFragment fragment;

    private ProductDetailClickListener(BaseProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseProductDetailFragment fragment) {
        return new ProductDetailClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BaseProductDetailFragment.handleNavigationClick(this.fragment, view);
    }
}
