/*
 * A stateless, shared Action1 that casts each emitted value to Throwable and passes it on to
 * OrderSubmitPresenter.notifyError.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorNotifier implements Action1 {
    private static final ErrorNotifier INSTANCE = new ErrorNotifier();

    private ErrorNotifier() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        OrderSubmitPresenter.notifyError((Throwable) o);
    }
}
