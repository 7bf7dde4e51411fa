/*
 * Toolbar menu listener that forwards each tapped item to the static CartFragment.onMenuClick with
 * the captured fragment.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.cart.CartFragment;

public final class CartMenuItemListener implements Toolbar.OnMenuItemClickListener {
    private final CartFragment fragment;

    private CartMenuItemListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Toolbar.OnMenuItemClickListener create(CartFragment fragment) {
        return new CartMenuItemListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The handler's boolean is returned unchanged; under Toolbar's contract, true marks the
        // click as handled.
        return CartFragment.onMenuClick(fragment, menuItem);
    }
}
