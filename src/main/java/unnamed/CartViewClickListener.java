package unnamed;

import android.view.View;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * Forwards clicks, together with the clicked view, to onEmptyButtonClick for the captured fragment.
 */
public final class CartViewClickListener implements View.OnClickListener {
    private final CartFragment fragment;

    private CartViewClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static View.OnClickListener create(CartFragment fragment) {
        return new CartViewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        CartFragment.onEmptyButtonClick(fragment, view);
    }
}
