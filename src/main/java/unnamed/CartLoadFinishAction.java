package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action0;

/**
 * The cart turned out empty: the fragment shows the empty state with recommendations.
 */
public final class CartLoadFinishAction implements Action0 {
    private final NewCartFragment fragment;

    private CartLoadFinishAction(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(NewCartFragment fragment) {
        return new CartLoadFinishAction(fragment);
    }

    @Override
    public void call() {
        fragment.showEmptyCartState();
    }
}
