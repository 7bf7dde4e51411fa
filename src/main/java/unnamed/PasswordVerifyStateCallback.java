/*
 * Forwards every emitted value, without a cast, plus the captured fragment to
 * PasswordVerifyFragment.onLoginSuccessBridge.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.PasswordVerifyFragment;

import rx.functions.Action1;

public final class PasswordVerifyStateCallback implements Action1 {
    private final PasswordVerifyFragment fragment;

    private PasswordVerifyStateCallback(PasswordVerifyFragment fragment) { this.fragment = fragment; }

    /**
     * Each call returns a new instance; the fragment is held strongly for the callback's lifetime.
     */
    public static Action1 create(PasswordVerifyFragment fragment) {
        return new PasswordVerifyStateCallback(fragment);
    }

    private static Action1 newInstance(PasswordVerifyFragment fragment) {
        return new PasswordVerifyStateCallback(fragment);
    }

    @Override
    public void call(Object value) { PasswordVerifyFragment.onLoginSuccessBridge(this.fragment, value); }
}
