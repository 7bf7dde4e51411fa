/*
 * Hands a cart total to the presenter's postCartAdd. The emitted value is cast to Integer, so any
 * other type throws ClassCastException in call.
 */
package unnamed;

import rx.functions.Action1;

/**
 * The cart total of refreshCartCount, posted by the presenter.
 */
final class CartCountAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private CartCountAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkCartPresenter presenter) {
        return new CartCountAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.postCartAdd((Integer) o);
    }
}
