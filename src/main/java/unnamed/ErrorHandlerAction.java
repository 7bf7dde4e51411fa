/*
 * Error callback bound to one StartupPresenter: it casts each value to Throwable and calls that
 * presenter's handleError, which pushes getError's result into the presenter's error stream.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
    private final StartupPresenter presenter;

    private ErrorHandlerAction(StartupPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(StartupPresenter presenter) {
        return new ErrorHandlerAction(presenter);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        this.presenter.handleError((Throwable) t);
    }
}
