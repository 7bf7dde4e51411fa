package unnamed;

import rx.functions.Action1;

/**
 * Routes request failures into the presenter's error stream through handleError; values must be
 * Throwable.
 */
final class VerifyErrorCallback implements Action1 {
    private final PasswordVerifyPresenter presenter;

    private VerifyErrorCallback(PasswordVerifyPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(PasswordVerifyPresenter presenter) {
        return new VerifyErrorCallback(presenter);
    }

    private static Action1 newInstance(PasswordVerifyPresenter presenter) {
        return new VerifyErrorCallback(presenter);
    }

    @Override
    public void call(Object value) { PasswordVerifyPresenter.handleError(this.presenter, (Throwable) value); }
}
