/*
 * Error callback that forwards each Throwable to reportMoreError on the presenter captured at
 * creation, which converts it with getError and emits it on the error stream.
 */
package unnamed;

import rx.functions.Action1;

final class FootprintMoreErrorAction implements Action1 {
    private final FootprintPresenter presenter;

    private FootprintMoreErrorAction(FootprintPresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createInstance(FootprintPresenter presenter) {
        return new FootprintMoreErrorAction(presenter);
    }

    public static Action1 create(FootprintPresenter presenter) {
        return createInstance(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.reportMoreError((Throwable) throwable);
    }
}
