/*
 * Error callback for refresh.
 */
package unnamed;

import rx.functions.Action1;

final class RefreshErrorAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private RefreshErrorAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new RefreshErrorAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new RefreshErrorAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // ignoreDetachError only publishes getError of the Throwable. The page needs no rollback
        // because refresh set it to 0 before the request.
        presenter.ignoreDetachError((Throwable)arg);
    }
}
