package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action1;

/**
 * The presenter's total of the selected items, shown by the fragment.
 */
public final class CartTotalPriceListener implements Action1 {
    private final NewCartFragment fragment;

    private CartTotalPriceListener(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(NewCartFragment fragment) {
        return new CartTotalPriceListener(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showTotalPrice((Long) o);
    }
}
