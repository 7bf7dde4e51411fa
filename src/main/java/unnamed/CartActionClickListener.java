package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action1;

/**
 * A tap on the cart's bottom button, handed to the fragment: delete in edit mode, else checkout.
 */
public final class CartActionClickListener implements Action1 {
    private final NewCartFragment fragment;

    private CartActionClickListener(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(NewCartFragment fragment) {
        return new CartActionClickListener(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleEditResult(o);
    }
}
