package unnamed;

import rx.functions.Action1;

/**
 * Shared stateless instance; every error it receives is handed to LoginPresenter.ignoreConfigError.
 */
final class ErrorLogConsumer implements Action1 {
    private static final ErrorLogConsumer instance = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        LoginPresenter.ignoreConfigError((Throwable) obj);
    }
}
