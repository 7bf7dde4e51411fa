/*
 * Error callback bound to one GestureLoginPresenter and used by loginWithGesture: it casts each
 * value to Throwable and calls handleError, which pushes the converted error into the presenter's
 * error stream.
 */
package unnamed;

import rx.functions.Action1;

final class GestureLoginErrorAction implements Action1 {
    private final GestureLoginPresenter presenter;

    private GestureLoginErrorAction(GestureLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(GestureLoginPresenter presenter) {
        return new GestureLoginErrorAction(presenter);
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        this.presenter.handleError((Throwable) t);
    }
}
