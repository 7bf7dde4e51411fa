/*
 * Stateless singleton callback: each emitted value is cast to String and passed to the static
 * PasswordResetPresenter.logSent.
 */
package unnamed;

import rx.functions.Action1;

final class ToastMessageAction implements Action1 {
    private static final ToastMessageAction INSTANCE = new ToastMessageAction();

    private ToastMessageAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        PasswordResetPresenter.logSent((String) o);
    }
}
