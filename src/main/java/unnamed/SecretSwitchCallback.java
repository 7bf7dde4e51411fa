/*
 * Casts each emitted value to Boolean and passes it with the bound fragment to
 * SecretFragment.setOpenSwitchFor.
 */
package unnamed;

import com.b2c1919.app.ui.settings.fragment.SecretFragment;

import rx.functions.Action1;

public final class SecretSwitchCallback implements Action1 {
    private final SecretFragment fragment;

    private SecretSwitchCallback(SecretFragment fragment) { this.fragment = fragment; }

    public static Action1 create(SecretFragment fragment) {
        return new SecretSwitchCallback(fragment);
    }

    private static Action1 newInstance(SecretFragment fragment) {
        return new SecretSwitchCallback(fragment);
    }

    /**
     * A non-Boolean value throws ClassCastException before the fragment is reached; null is passed
     * on.
     */
    @Override
    public void call(Object value) { SecretFragment.setOpenSwitchFor(this.fragment, (Boolean) value); }
}
