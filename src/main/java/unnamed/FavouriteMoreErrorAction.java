/*
 * Error callback that forwards each Throwable to reportMoreError on the presenter captured at
 * creation. The presenter converts it with getError and emits it on its error stream.
 */
package unnamed;

import rx.functions.Action1;

final class FavouriteMoreErrorAction implements Action1 {
    private final FavouritePresenter presenter;

    private FavouriteMoreErrorAction(FavouritePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createInstance(FavouritePresenter presenter) {
        return new FavouriteMoreErrorAction(presenter);
    }

    public static Action1 create(FavouritePresenter presenter) {
        return createInstance(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.reportMoreError((Throwable) throwable);
    }
}
