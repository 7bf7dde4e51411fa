/*
 * Error callback that forwards each Throwable to reportRefreshError on the presenter captured at
 * creation, which converts it with getError and emits it on the error stream.
 */
package unnamed;

import rx.functions.Action1;

final class FavouriteRefreshErrorAction implements Action1 {
    private final FavouritePresenter presenter;

    private FavouriteRefreshErrorAction(FavouritePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createInstance(FavouritePresenter presenter) {
        return new FavouriteRefreshErrorAction(presenter);
    }

    public static Action1 create(FavouritePresenter presenter) {
        return createInstance(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.reportRefreshError((Throwable) throwable);
    }
}
