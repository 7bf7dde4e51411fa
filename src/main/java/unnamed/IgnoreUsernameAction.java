/*
 * Shared stateless callback that casts each value to String and passes it to
 * LoginPresenter.ignoreUsername, which ignores it; it receives the single empty string emitted
 * after login.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreUsernameAction implements Action1 {
    private static final IgnoreUsernameAction INSTANCE = new IgnoreUsernameAction();

    private IgnoreUsernameAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginPresenter.ignoreUsername((String) t);
    }
}
