/*
 * Adapts Toolbar.OnMenuItemClickListener to BaseProductDetailFragment.handleMenuItemClick.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.product.BaseProductDetailFragment;

public final class ProductDetailMenuListener implements Toolbar.OnMenuItemClickListener {
    private final BaseProductDetailFragment fragment;

    private ProductDetailMenuListener(BaseProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Toolbar.OnMenuItemClickListener create(BaseProductDetailFragment fragment) {
        return new ProductDetailMenuListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The boolean is returned unchanged. For a Toolbar listener, true tells the toolbar the
        // item click was handled, and false lets other handling proceed.
        return BaseProductDetailFragment.handleMenuItemClick(this.fragment, menuItem);
    }
}
