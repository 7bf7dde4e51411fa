package unnamed;

import rx.functions.Action1;

/**
 * Sends gesture update failures to the presenter's error stream via handleError; values must be
 * Throwable.
 */
final class UpdateGestureErrorCallback implements Action1 {
    private final LoginConfigPresenter presenter;

    private UpdateGestureErrorCallback(LoginConfigPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(LoginConfigPresenter presenter) {
        return new UpdateGestureErrorCallback(presenter);
    }

    private static Action1 newInstance(LoginConfigPresenter presenter) {
        return new UpdateGestureErrorCallback(presenter);
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.handleError(this.presenter, (Throwable) value); }
}
