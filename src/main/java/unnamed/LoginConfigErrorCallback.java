package unnamed;

import rx.functions.Action1;

/**
 * Shared stateless instance; load failures go to callIgnoreError, which discards them.
 */
final class LoginConfigErrorCallback implements Action1 {
    private static final LoginConfigErrorCallback instance = new LoginConfigErrorCallback();

    private LoginConfigErrorCallback() { }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.callIgnoreError((Throwable) value); }
}
