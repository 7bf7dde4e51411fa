/*
 * Action1 that hands each emitted value, uncast, to PasswordVerifyFragment.loginBridge together
 * with the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.PasswordVerifyFragment;

import rx.functions.Action1;

public final class PasswordVerifyErrorCallback implements Action1 {
    private final PasswordVerifyFragment fragment;

    private PasswordVerifyErrorCallback(PasswordVerifyFragment fragment) { this.fragment = fragment; }

    public static Action1 create(PasswordVerifyFragment fragment) {
        return new PasswordVerifyErrorCallback(fragment);
    }

    private static Action1 newInstance(PasswordVerifyFragment fragment) {
        return new PasswordVerifyErrorCallback(fragment);
    }

    /**
     * No cast is made here, so a value of any type reaches the fragment's static helper.
     */
    @Override
    public void call(Object value) { PasswordVerifyFragment.loginBridge(this.fragment, value); }
}
