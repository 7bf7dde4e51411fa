/*
 * Error callback for the clear-favourites request. Each Throwable goes to reportClearError on the
 * presenter captured at creation, which converts it with getError and emits it on the presenter's
 * error stream.
 */
package unnamed;

import rx.functions.Action1;

final class FavouriteClearErrorAction implements Action1 {
    private final FavouritePresenter presenter;

    private FavouriteClearErrorAction(FavouritePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createInstance(FavouritePresenter presenter) {
        return new FavouriteClearErrorAction(presenter);
    }

    public static Action1 create(FavouritePresenter presenter) {
        return createInstance(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.reportClearError((Throwable) throwable);
    }
}
