/*
 * Adapts the fragment to the support Toolbar's menu click interface: the toolbar calls
 * onMenuItemClick on each tap and the item goes to the fragment unchanged.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * The cart toolbar's Edit/Done item, handed to the fragment.
 */
public final class CartMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    private final NewCartFragment fragment;

    private CartMenuItemClickListener(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    public static Toolbar.OnMenuItemClickListener create(NewCartFragment fragment) {
        return new CartMenuItemClickListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The fragment's boolean goes back to the toolbar as whether the click was handled.
        return fragment.onMenuItemClick(item);
    }
}
