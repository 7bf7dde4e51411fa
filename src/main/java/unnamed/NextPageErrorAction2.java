/*
 * Error callback for loadNextPage.
 */
package unnamed;

import rx.functions.Action1;

final class NextPageErrorAction2 implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private NextPageErrorAction2(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new NextPageErrorAction2(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new NextPageErrorAction2(presenter);
    }

    @Override
    public void call(Object arg) {
        // ignoreCloseError lowers depotSearchParams.page by one, so after a failed load of page 3
        // the cursor is back at 2, and then publishes the error.
        presenter.ignoreCloseError((Throwable)arg);
    }
}
