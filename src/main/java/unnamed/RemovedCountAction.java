/*
 * Forwards each emission to the presenter's removed-count post, cast to Integer from the raw
 * Action1 argument. A value of another type fails with ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

/**
 * The cart total after removeCartProduct, posted by the presenter.
 */
final class RemovedCountAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private RemovedCountAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkCartPresenter presenter) {
        return new RemovedCountAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.postRemovedCount((Integer) o);
    }
}
