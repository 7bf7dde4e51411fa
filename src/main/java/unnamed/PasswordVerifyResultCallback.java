/*
 * Action1 that passes each emitted value, uncast, together with the bound fragment to
 * PasswordVerifyFragment.openPasswordFindBridge.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.PasswordVerifyFragment;

import rx.functions.Action1;

public final class PasswordVerifyResultCallback implements Action1 {
    private final PasswordVerifyFragment fragment;

    private PasswordVerifyResultCallback(PasswordVerifyFragment fragment) { this.fragment = fragment; }

    /**
     * Builds a fresh callback per call; the fragment reference is final and is held for as long as
     * the callback is.
     */
    public static Action1 create(PasswordVerifyFragment fragment) {
        return new PasswordVerifyResultCallback(fragment);
    }

    private static Action1 newInstance(PasswordVerifyFragment fragment) {
        return new PasswordVerifyResultCallback(fragment);
    }

    @Override
    public void call(Object value) { PasswordVerifyFragment.openPasswordFindBridge(this.fragment, value); }
}
