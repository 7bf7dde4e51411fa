/*
 * Forwards each emission to the presenter's sync-count post, cast to Integer from the raw Action1
 * argument. A value of another type fails with ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

/**
 * The cart total after updateCartCountSync, posted by the presenter.
 */
final class SyncCountAction implements Action1 {
    private final DrinkCartPresenter presenter;

    private SyncCountAction(DrinkCartPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DrinkCartPresenter presenter) {
        return new SyncCountAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.postSyncCount((Integer) o);
    }
}
