/*
 * Success handler that casts the emitted total to Integer and passes it to the presenter's
 * postItemCount.
 */
package unnamed;

import rx.functions.Action1;

/**
 * The cart total after updateCartItem, posted by the presenter.
 */
final class ItemCountAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private ItemCountAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Holds its presenter, so it is built per presenter rather than shared as a singleton.
     */
    public static Action1 create(DrinkCartPresenter presenter) {
        return new ItemCountAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.postItemCount((Integer) o);
    }
}
