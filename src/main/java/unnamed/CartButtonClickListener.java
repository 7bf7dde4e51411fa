package unnamed;

import android.view.View;

import com.b2c1919.app.ui.cart.CartFragment;

/**
 * Forwards clicks, together with the clicked view, to onTipsTextClick for the captured fragment.
 */
public final class CartButtonClickListener implements View.OnClickListener {
    private final CartFragment fragment;

    private CartButtonClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static View.OnClickListener create(CartFragment fragment) {
        return new CartButtonClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        CartFragment.onTipsTextClick(fragment, view);
    }
}
