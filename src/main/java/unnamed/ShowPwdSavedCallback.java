package unnamed;

import rx.functions.Action1;

/**
 * Shared stateless instance; save results go to callIgnoreBoolean, which ignores them.
 */
final class ShowPwdSavedCallback implements Action1 {
    private static final ShowPwdSavedCallback instance = new ShowPwdSavedCallback();

    private ShowPwdSavedCallback() { }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.callIgnoreBoolean((Boolean) value); }
}
