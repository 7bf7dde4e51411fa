/*
 * Error callback for the clear-footprints request. Each Throwable goes to reportClearError on the
 * presenter captured at creation, which converts it with getError and emits it on the error
 * stream.
 */
package unnamed;

import rx.functions.Action1;

final class FootprintClearErrorAction implements Action1 {
    private final FootprintPresenter presenter;

    private FootprintClearErrorAction(FootprintPresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createInstance(FootprintPresenter presenter) {
        return new FootprintClearErrorAction(presenter);
    }

    public static Action1 create(FootprintPresenter presenter) {
        return createInstance(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.reportClearError((Throwable) throwable);
    }
}
