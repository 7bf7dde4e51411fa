/*
 * Stateless Rx error callback whose one shared instance casts each value to Throwable and passes
 * it to OrderConfirmPresenter.ignoreError.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorLoggerAction implements Action1 {
    private static final ErrorLoggerAction instance = new ErrorLoggerAction();

    private ErrorLoggerAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        OrderConfirmPresenter.ignoreError((Throwable) obj);
    }
}
