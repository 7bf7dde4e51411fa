/*
 * Feeds each String from an input stream to PasswordVerifyPresenter's private setPassword, which
 * stores it and republishes whether it is non-empty.
 */
package unnamed;

import rx.functions.Action1;

final class PasswordSetterCallback implements Action1 {
    private final PasswordVerifyPresenter presenter;

    private PasswordSetterCallback(PasswordVerifyPresenter presenter) { this.presenter = presenter; }

    public static Action1 create(PasswordVerifyPresenter presenter) {
        return new PasswordSetterCallback(presenter);
    }

    private static Action1 newInstance(PasswordVerifyPresenter presenter) {
        return new PasswordSetterCallback(presenter);
    }

    /**
     * Non-String values fail the cast.
     */
    @Override
    public void call(Object value) { PasswordVerifyPresenter.setPassword(this.presenter, (String) value); }
}
