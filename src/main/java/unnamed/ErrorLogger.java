/*
 * A stateless, shared Action1 that casts each emitted value to Throwable and passes it to
 * OrderSubmitPresenter.logError.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        OrderSubmitPresenter.logError((Throwable) o);
    }
}
