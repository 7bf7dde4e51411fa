/*
 * Forwards each emission to the presenter's set-count post, cast to Integer from the raw Action1
 * argument. A value of another type fails with ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

/**
 * The cart total after setCartCount, posted by the presenter.
 */
final class SetCountAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private SetCountAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkCartPresenter presenter) {
        return new SetCountAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.postSetCount((Integer) o);
    }
}
